/*
 * Holds a document theme: a color scheme, major and minor font schemes, and ordered lists of line,
 * fill and background fill styles, all filled through the nested Builder and then read by id or by
 * locale. Font lookup turns a Locale into a language_COUNTRY key and maps it through the static
 * FontTable to a four-letter script code. It then takes the typeface stored under that code in the
 * major or minor scheme, falling back to the latin, ea or cs entry chosen by the FontType. Style
 * lookup treats ids as one-based positions in the order of the append calls, with fill ids above
 * 1000 addressing the background list.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.ColorSchemeImpl;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements ColorSchemeReference by returning the scheme set at build time; instance fields are
 * assigned only in Builder.build, and no method here changes them afterwards.
 */
public class Theme implements ColorScheme.ColorSchemeReference, Serializable {

	/**
	 * Fixed so that serialized themes stay readable while the serial form stays compatible; the
	 * static FontTable is never part of that form, since static fields are not serialized.
	 */
	private static final long serialVersionUID = -3401984156174150920L;

	/**
	 * Keyed either by a four-letter script code taken from FontTable's values or by the fallback
	 * slots latin, ea and cs; read only through getReferenceMajorTypeFaceByLocale.
	 */
	private Map<String, String> majorFontScheme;
	/**
	 * Same key layout as majorFontScheme, read only through getReferenceMinorTypeFaceByLocale.
	 */
	private Map<String, String> minorFontScheme;
	private ColorScheme colorScheme;
	/**
	 * Kept in append order; id n in getLinePropertyById selects element n - 1.
	 */
	private List<LineProperty> lineStyleList;
	/**
	 * Kept in append order; fill ids 1 to 999 select element id - 1.
	 */
	private List<FillProperty> fillStyleList;
	/**
	 * Kept in append order; id 1001 selects element 0, 1002 selects element 1, and so on.
	 */
	private List<FillProperty> bgFillStyleList;

	/**
	 * Maps a key built the way getFontScheme builds it, such as ja_JP, to the script code used as
	 * a key into the font schemes. It is filled once in the static initializer and afterwards only
	 * read, by getFontScheme.
	 */
	private static final Map<String, String> FontTable = new HashMap<String, String>();
	static {
		// Several keys are put more than once; HashMap keeps the value of the last put, so where
		// two puts for one key disagree, the later line decides the entry.
		FontTable.put("aa_ET", "Latn");
		FontTable.put("ab_GE", "Cyrl");
		FontTable.put("ady_RU", "Cyrl");
		FontTable.put("af_ZA", "Latn");
		FontTable.put("ak_GH", "Latn");
		FontTable.put("am_ET", "Ethi");
		FontTable.put("ar_EG", "Arab");
		FontTable.put("as_IN", "Beng");
		FontTable.put("ast_ES", "Latn");
		FontTable.put("av_RU", "Cyrl");
		FontTable.put("ay_BO", "Latn");
		FontTable.put("az_AZ", "Latn");
		FontTable.put("az_IR", "Arab");
		FontTable.put("az_IR", "Arab");
		FontTable.put("ba_RU", "Cyrl");
		FontTable.put("be_BY", "Cyrl");
		FontTable.put("bg_BG", "Cyrl");
		FontTable.put("bi_VU", "Latn");
		FontTable.put("bn_BD", "Beng");
		FontTable.put("bo_CN", "Tibt");
		FontTable.put("bs_BA", "Latn");
		FontTable.put("ca_ES", "Latn");
		FontTable.put("ce_RU", "Cyrl");
		FontTable.put("ceb_PH", "Latn");
		FontTable.put("ch_GU", "Latn");
		FontTable.put("chk_FM", "Latn");
		FontTable.put("crk_CA", "Cans");
		FontTable.put("cs_CZ", "Latn");
		FontTable.put("cwd_CA", "Cans");
		FontTable.put("cy_GB", "Latn");
		FontTable.put("da_DK", "Latn");
		FontTable.put("de_DE", "Latn");
		FontTable.put("dv_MV", "Thaa");
		FontTable.put("dz_BT", "Tibt");
		FontTable.put("ee_GH", "Latn");
		FontTable.put("efi_NG", "Latn");
		FontTable.put("el_GR", "Grek");
		FontTable.put("en_US", "Latn");
		FontTable.put("es_ES", "Latn");
		FontTable.put("et_EE", "Latn");
		FontTable.put("eu_ES", "Latn");
		FontTable.put("fa_IR", "Arab");
		FontTable.put("fi_FI", "Latn");
		FontTable.put("fil_PH", "Latn");
		FontTable.put("fj_FJ", "Latn");
		FontTable.put("fo_FO", "Latn");
		FontTable.put("fr_FR", "Latn");
		FontTable.put("fur_IT", "Latn");
		FontTable.put("fy_NL", "Latn");
		FontTable.put("ga_IE", "Latn");
		FontTable.put("gaa_GH", "Latn");
		FontTable.put("gag_MD", "Latn");
		FontTable.put("gd_GB", "Latn");
		FontTable.put("gil_KI", "Latn");
		FontTable.put("gl_ES", "Latn");
		FontTable.put("gn_PY", "Latn");
		FontTable.put("gsw_CH", "Latn");
		FontTable.put("gu_IN", "Gujr");
		FontTable.put("ha_NG", "Latn");
		FontTable.put("ha_SD", "Arab");
		FontTable.put("ha_SD", "Arab");
		FontTable.put("haw_US", "Latn");
		// he_IL and iw_IL both map to Hebr, so the lookup matches whichever of the two Hebrew
		// language codes Locale.getLanguage returns on the running JDK.
		FontTable.put("he_IL", "Hebr");
		FontTable.put("iw_IL", "Hebr");
		FontTable.put("hi_IN", "Deva");
		FontTable.put("hil_PH", "Latn");
		FontTable.put("ho_PG", "Latn");
		FontTable.put("hr_HR", "Latn");
		FontTable.put("ht_HT", "Latn");
		FontTable.put("hu_HU", "Latn");
		FontTable.put("hy_AM", "Armn");
		FontTable.put("id_ID", "Latn");
		FontTable.put("ig_NG", "Latn");
		FontTable.put("ii_CN", "Yiii");
		FontTable.put("ilo_PH", "Latn");
		FontTable.put("inh_RU", "Cyrl");
		FontTable.put("is_IS", "Latn");
		FontTable.put("it_IT", "Latn");
		FontTable.put("iu_CA", "Cans");
		FontTable.put("ja_JP", "Jpan");
		FontTable.put("jv_ID", "Latn");
		FontTable.put("ka_GE", "Geor");
		FontTable.put("kaj_NG", "Latn");
		FontTable.put("kam_KE", "Latn");
		FontTable.put("kbd_RU", "Cyrl");
		FontTable.put("kha_IN", "Latn");
		FontTable.put("kk_KZ", "Cyrl");
		FontTable.put("kl_GL", "Latn");
		FontTable.put("km_KH", "Khmr");
		FontTable.put("kn_IN", "Knda");
		FontTable.put("ko_KR", "Kore");
		FontTable.put("koi_RU", "Cyrl");
		FontTable.put("kok_IN", "Deva");
		FontTable.put("kos_FM", "Latn");
		FontTable.put("kpe_LR", "Latn");
		FontTable.put("kpv_RU", "Cyrl");
		FontTable.put("krc_RU", "Cyrl");
		FontTable.put("ks_IN", "Arab");
		FontTable.put("ku_IQ", "Arab");
		FontTable.put("ku_TR", "Latn");
		FontTable.put("ku_TR", "Latn");
		FontTable.put("kum_RU", "Cyrl");
		FontTable.put("ky_KG", "Cyrl");
		FontTable.put("la_VA", "Latn");
		FontTable.put("lah_PK", "Arab");
		FontTable.put("lb_LU", "Latn");
		FontTable.put("lbe_RU", "Cyrl");
		FontTable.put("lez_RU", "Cyrl");
		FontTable.put("ln_CD", "Latn");
		FontTable.put("lo_LA", "Laoo");
		FontTable.put("lt_LT", "Latn");
		FontTable.put("lv_LV", "Latn");
		FontTable.put("mai_IN", "Deva");
		FontTable.put("mdf_RU", "Cyrl");
		FontTable.put("mdh_PH", "Latn");
		FontTable.put("mg_MG", "Latn");
		FontTable.put("mh_MH", "Latn");
		FontTable.put("mi_NZ", "Latn");
		FontTable.put("mk_MK", "Cyrl");
		FontTable.put("ml_IN", "Mlym");
		FontTable.put("mn_MN", "Cyrl");
		FontTable.put("mn_CN", "Mong");
		FontTable.put("mn_CN", "Mong");
		FontTable.put("mr_IN", "Deva");
		FontTable.put("ms_MY", "Latn");
		FontTable.put("mt_MT", "Latn");
		FontTable.put("my_MM", "Mymr");
		FontTable.put("myv_RU", "Cyrl");
		FontTable.put("na_NR", "Latn");
		FontTable.put("nb_NO", "Latn");
		FontTable.put("ne_NP", "Deva");
		FontTable.put("niu_NU", "Latn");
		FontTable.put("nl_NL", "Latn");
		FontTable.put("nn_NO", "Latn");
		FontTable.put("nr_ZA", "Latn");
		FontTable.put("nso_ZA", "Latn");
		FontTable.put("ny_MW", "Latn");
		FontTable.put("oc_FR", "Latn");
		FontTable.put("om_ET", "Latn");
		FontTable.put("or_IN", "Orya");
		FontTable.put("os_GE", "Cyrl");
		FontTable.put("pa_IN", "Guru");
		FontTable.put("pa_PK", "Arab");
		FontTable.put("pa_PK", "Arab");
		FontTable.put("pag_PH", "Latn");
		FontTable.put("pap_AN", "Latn");
		FontTable.put("pau_PW", "Latn");
		FontTable.put("pl_PL", "Latn");
		FontTable.put("pon_FM", "Latn");
		FontTable.put("ps_AF", "Arab");
		FontTable.put("pt_BR", "Latn");
		FontTable.put("qu_PE", "Latn");
		FontTable.put("rm_CH", "Latn");
		FontTable.put("rn_BI", "Latn");
		FontTable.put("ro_RO", "Latn");
		FontTable.put("ru_RU", "Cyrl");
		FontTable.put("rw_RW", "Latn");
		FontTable.put("sa_IN", "Deva");
		FontTable.put("sah_RU", "Cyrl");
		FontTable.put("sat_IN", "Latn");
		FontTable.put("sd_IN", "Arab");
		FontTable.put("se_NO", "Latn");
		FontTable.put("sg_CF", "Latn");
		FontTable.put("si_LK", "Sinh");
		FontTable.put("sid_ET", "Latn");
		FontTable.put("sk_SK", "Latn");
		FontTable.put("sl_SI", "Latn");
		FontTable.put("sm_WS", "Latn");
		FontTable.put("so_SO", "Latn");
		FontTable.put("sq_AL", "Latn");
		FontTable.put("sr_RS", "Cyrl");
		FontTable.put("sr_ME", "Latn");
		FontTable.put("ss_ZA", "Latn");
		FontTable.put("st_ZA", "Latn");
		FontTable.put("su_ID", "Latn");
		FontTable.put("sv_SE", "Latn");
		FontTable.put("sw_TZ", "Latn");
		FontTable.put("swb_KM", "Arab");
		FontTable.put("ta_IN", "Taml");
		FontTable.put("te_IN", "Telu");
		FontTable.put("tet_TL", "Latn");
		FontTable.put("tg_TJ", "Cyrl");
		FontTable.put("th_TH", "Thai");
		FontTable.put("ti_ET", "Ethi");
		FontTable.put("tig_ER", "Ethi");
		FontTable.put("tk_TM", "Latn");
		FontTable.put("tkl_TK", "Latn");
		FontTable.put("tl_PH", "Latn");
		FontTable.put("tn_ZA", "Latn");
		FontTable.put("to_TO", "Latn");
		FontTable.put("tpi_PG", "Latn");
		FontTable.put("tr_TR", "Latn");
		FontTable.put("trv_TW", "Latn");
		FontTable.put("ts_ZA", "Latn");
		FontTable.put("tsg_PH", "Latn");
		FontTable.put("tt_RU", "Cyrl");
		FontTable.put("tts_TH", "Thai");
		FontTable.put("tvl_TV", "Latn");
		FontTable.put("tw_GH", "Latn");
		FontTable.put("ty_PF", "Latn");
		FontTable.put("tyv_RU", "Cyrl");
		FontTable.put("udm_RU", "Cyrl");
		FontTable.put("ug_CN", "Arab");
		FontTable.put("uk_UA", "Cyrl");
		FontTable.put("uli_FM", "Latn");
		// Many keys from here on repeat ones already put above; each repeat only overwrites the
		// entry with the value given at that point.
		FontTable.put("en_US", "Latn");
		FontTable.put("ca_AD", "Latn");
		FontTable.put("ar_AE", "Arab");
		FontTable.put("fa_AF", "Arab");
		FontTable.put("sq_AL", "Latn");
		FontTable.put("hy_AM", "Armn");
		FontTable.put("pap_AN", "Latn");
		FontTable.put("pt_AO", "Latn");
		FontTable.put("es_AR", "Latn");
		FontTable.put("sm_AS", "Latn");
		FontTable.put("de_AT", "Latn");
		FontTable.put("nl_AW", "Latn");
		FontTable.put("sv_AX", "Latn");
		FontTable.put("az_AZ", "Latn");
		FontTable.put("ar_EG", "Arab");
		FontTable.put("ug_CN", "Arab");
		FontTable.put("ar_DJ", "Arab");
		FontTable.put("ar_ER", "Arab");
		FontTable.put("ar_IL", "Arab");
		FontTable.put("ur_IN", "Arab");
		FontTable.put("ur_PK", "Arab");
		FontTable.put("hy_AM", "Armn");
		FontTable.put("bs_BA", "Latn");
		FontTable.put("bn_BD", "Beng");
		FontTable.put("nl_BE", "Latn");
		FontTable.put("fr_BF", "Latn");
		FontTable.put("bg_BG", "Cyrl");
		FontTable.put("ar_BH", "Arab");
		FontTable.put("rn_BI", "Latn");
		FontTable.put("fr_BJ", "Latn");
		FontTable.put("fr_BL", "Latn");
		FontTable.put("ms_BN", "Latn");
		FontTable.put("es_BO", "Latn");
		FontTable.put("pt_BR", "Latn");
		FontTable.put("dz_BT", "Tibt");
		FontTable.put("be_BY", "Cyrl");
		FontTable.put("bn_BD", "Beng");
		FontTable.put("sw_CD", "Latn");
		FontTable.put("fr_CF", "Latn");
		FontTable.put("fr_CG", "Latn");
		FontTable.put("de_CH", "Latn");
		FontTable.put("fr_CI", "Latn");
		FontTable.put("es_CL", "Latn");
		FontTable.put("fr_CM", "Latn");
		// Chinese keys pick the script by country: zh_CN maps to Hans, while zh_HK, zh_TW and
		// zh_MO map to Hant.
		FontTable.put("zh_CN", "Hans");
		FontTable.put("es_CO", "Latn");
		FontTable.put("es_CR", "Latn");
		FontTable.put("es_CU", "Latn");
		FontTable.put("pt_CV", "Latn");
		FontTable.put("el_CY", "Grek");
		FontTable.put("cs_CZ", "Latn");
		FontTable.put("crk_CA", "Cans");
		FontTable.put("ru_RU", "Cyrl");
		FontTable.put("sr_BA", "Cyrl");
		FontTable.put("ab_GE", "Cyrl");
		FontTable.put("de_DE", "Latn");
		FontTable.put("aa_DJ", "Latn");
		FontTable.put("da_DK", "Latn");
		FontTable.put("es_DO", "Latn");
		FontTable.put("ar_DZ", "Arab");
		FontTable.put("hi_IN", "Deva");
		FontTable.put("es_EC", "Latn");
		FontTable.put("et_EE", "Latn");
		FontTable.put("ar_EG", "Arab");
		FontTable.put("ar_EH", "Arab");
		FontTable.put("ti_ER", "Ethi");
		FontTable.put("es_ES", "Latn");
		FontTable.put("am_ET", "Ethi");
		FontTable.put("fi_FI", "Latn");
		FontTable.put("fj_FJ", "Latn");
		FontTable.put("chk_FM", "Latn");
		FontTable.put("fo_FO", "Latn");
		FontTable.put("fr_FR", "Latn");
		FontTable.put("fr_GA", "Latn");
		FontTable.put("ka_GE", "Geor");
		FontTable.put("fr_GF", "Latn");
		FontTable.put("ak_GH", "Latn");
		FontTable.put("kl_GL", "Latn");
		FontTable.put("fr_GN", "Latn");
		FontTable.put("fr_GP", "Latn");
		FontTable.put("fr_GQ", "Latn");
		FontTable.put("el_GR", "Grek");
		FontTable.put("es_GT", "Latn");
		FontTable.put("pt_GW", "Latn");
		FontTable.put("ka_GE", "Geor");
		FontTable.put("el_GR", "Grek");
		FontTable.put("gu_IN", "Gujr");
		FontTable.put("pa_IN", "Guru");
		FontTable.put("zh_HK", "Hant");
		FontTable.put("es_HN", "Latn");
		FontTable.put("hr_HR", "Latn");
		FontTable.put("ht_HT", "Latn");
		FontTable.put("hu_HU", "Latn");
		FontTable.put("zh_CN", "Hans");
		FontTable.put("zh_CN", "Hans");
		FontTable.put("zh_TW", "Hant");
		FontTable.put("he_IL", "Hebr");
		FontTable.put("id_ID", "Latn");
		FontTable.put("he_IL", "Hebr");
		FontTable.put("hi_IN", "Deva");
		FontTable.put("ar_IQ", "Arab");
		FontTable.put("fa_IR", "Arab");
		FontTable.put("is_IS", "Latn");
		FontTable.put("it_IT", "Latn");
		FontTable.put("ar_JO", "Arab");
		FontTable.put("ja_JP", "Jpan");
		FontTable.put("ja_JP", "Jpan");
		FontTable.put("ky_KG", "Cyrl");
		FontTable.put("km_KH", "Khmr");
		FontTable.put("ar_KM", "Arab");
		FontTable.put("ko_KP", "Kore");
		FontTable.put("ko_KR", "Kore");
		FontTable.put("ar_KW", "Arab");
		FontTable.put("ru_KZ", "Cyrl");
		FontTable.put("km_KH", "Khmr");
		FontTable.put("kn_IN", "Knda");
		FontTable.put("ko_KR", "Kore");
		FontTable.put("lo_LA", "Laoo");
		FontTable.put("ar_LB", "Arab");
		FontTable.put("de_LI", "Latn");
		FontTable.put("si_LK", "Sinh");
		FontTable.put("st_LS", "Latn");
		FontTable.put("lt_LT", "Latn");
		FontTable.put("fr_LU", "Latn");
		FontTable.put("lv_LV", "Latn");
		FontTable.put("ar_LY", "Arab");
		FontTable.put("lo_LA", "Laoo");
		FontTable.put("za_CN", "Latn");
		FontTable.put("tr_CY", "Latn");
		FontTable.put("fr_DZ", "Latn");
		FontTable.put("aa_ER", "Latn");
		FontTable.put("fr_KM", "Latn");
		FontTable.put("fr_MA", "Latn");
		FontTable.put("sq_MK", "Latn");
		FontTable.put("fr_SY", "Latn");
		FontTable.put("fr_TN", "Latn");
		FontTable.put("ar_MA", "Arab");
		FontTable.put("fr_MC", "Latn");
		FontTable.put("ro_MD", "Latn");
		FontTable.put("sr_ME", "Latn");
		FontTable.put("fr_MF", "Latn");
		FontTable.put("mg_MG", "Latn");
		FontTable.put("mh_MH", "Latn");
		FontTable.put("mk_MK", "Cyrl");
		FontTable.put("fr_ML", "Latn");
		FontTable.put("my_MM", "Mymr");
		FontTable.put("mn_MN", "Cyrl");
		FontTable.put("zh_MO", "Hant");
		FontTable.put("fr_MQ", "Latn");
		FontTable.put("ar_MR", "Arab");
		FontTable.put("mt_MT", "Latn");
		FontTable.put("dv_MV", "Thaa");
		FontTable.put("ny_MW", "Latn");
		FontTable.put("es_MX", "Latn");
		FontTable.put("ms_MY", "Latn");
		FontTable.put("pt_MZ", "Latn");
		FontTable.put("ml_IN", "Mlym");
		FontTable.put("mn_CN", "Mong");
		FontTable.put("my_MM", "Mymr");
		FontTable.put("fr_NC", "Latn");
		FontTable.put("ha_NE", "Latn");
		FontTable.put("es_NI", "Latn");
		FontTable.put("nl_NL", "Latn");
		FontTable.put("nb_NO", "Latn");
		FontTable.put("ne_NP", "Deva");
		FontTable.put("niu_NU", "Latn");
		FontTable.put("ar_OM", "Arab");
		FontTable.put("or_IN", "Orya");
		FontTable.put("es_PA", "Latn");
		FontTable.put("es_PE", "Latn");
		FontTable.put("fr_PF", "Latn");
		FontTable.put("tpi_PG", "Latn");
		FontTable.put("fil_PH", "Latn");
		FontTable.put("ur_PK", "Arab");
		FontTable.put("pl_PL", "Latn");
		FontTable.put("fr_PM", "Latn");
		FontTable.put("es_PR", "Latn");
		FontTable.put("ar_PS", "Arab");
		FontTable.put("pt_PT", "Latn");
		FontTable.put("pau_PW", "Latn");
		FontTable.put("gn_PY", "Latn");
		FontTable.put("ar_QA", "Arab");
		FontTable.put("fr_RE", "Latn");
		FontTable.put("ro_RO", "Latn");
		FontTable.put("sr_RS", "Cyrl");
		FontTable.put("ru_RU", "Cyrl");
		FontTable.put("rw_RW", "Latn");
		FontTable.put("ar_SA", "Arab");
		FontTable.put("ar_SD", "Arab");
		FontTable.put("sv_SE", "Latn");
		FontTable.put("sl_SI", "Latn");
		FontTable.put("nb_SJ", "Latn");
		FontTable.put("sk_SK", "Latn");
		FontTable.put("it_SM", "Latn");
		FontTable.put("fr_SN", "Latn");
		FontTable.put("so_SO", "Latn");
		FontTable.put("nl_SR", "Latn");
		FontTable.put("pt_ST", "Latn");
		FontTable.put("es_SV", "Latn");
		FontTable.put("ar_SY", "Arab");
		FontTable.put("si_LK", "Sinh");
		FontTable.put("fr_TD", "Latn");
		FontTable.put("fr_TG", "Latn");
		FontTable.put("th_TH", "Thai");
		FontTable.put("tg_TJ", "Cyrl");
		FontTable.put("pt_TL", "Latn");
		FontTable.put("tk_TM", "Latn");
		FontTable.put("ar_TN", "Arab");
		FontTable.put("to_TO", "Latn");
		FontTable.put("tr_TR", "Latn");
		FontTable.put("tvl_TV", "Latn");
		FontTable.put("zh_TW", "Hant");
		FontTable.put("sw_TZ", "Latn");
		FontTable.put("ta_IN", "Taml");
		FontTable.put("te_IN", "Telu");
		FontTable.put("dv_MV", "Thaa");
		FontTable.put("th_TH", "Thai");
		FontTable.put("bo_CN", "Tibt");
		FontTable.put("uk_UA", "Cyrl");
		FontTable.put("sw_UG", "Latn");
		FontTable.put("es_UY", "Latn");
		FontTable.put("uz_UZ", "Cyrl");
		FontTable.put("la_VA", "Latn");
		FontTable.put("es_VE", "Latn");
		FontTable.put("vi_VN", "Latn");
		FontTable.put("bi_VU", "Latn");
		FontTable.put("fr_WF", "Latn");
		FontTable.put("sm_WS", "Latn");
		FontTable.put("ar_YE", "Arab");
		FontTable.put("fr_YT", "Latn");
		FontTable.put("ii_CN", "Yiii");
		FontTable.put("ur_PK", "Arab");
		FontTable.put("uz_UZ", "Cyrl");
		FontTable.put("uz_AF", "Arab");
		FontTable.put("uz_AF", "Arab");
		FontTable.put("ve_ZA", "Latn");
		FontTable.put("vi_VN", "Latn");
		FontTable.put("wal_ET", "Ethi");
		FontTable.put("war_PH", "Latn");
		FontTable.put("wo_SN", "Latn");
		FontTable.put("xh_ZA", "Latn");
		FontTable.put("yap_FM", "Latn");
		FontTable.put("yo_NG", "Latn");
		FontTable.put("za_CN", "Latn");
		FontTable.put("zh_CN", "Hans");
		FontTable.put("zh_HK", "Hant");
		FontTable.put("zh_CN", "Hans");
		FontTable.put("zh_TW", "Hant");
		FontTable.put("zh_MO", "Hant");
		FontTable.put("zh_TW", "Hant");
		FontTable.put("zu_ZA", "Latn");
	}

	/**
	 * Private, so instances come only from Builder.build, which assigns every field.
	 */
	private Theme() {
	}

	/**
	 * Not null for a built theme, because Builder always creates a ColorSchemeImpl and build
	 * passes it on.
	 */
	@Override
	@Nonnull
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	/**
	 * Builds a new FontProperties holding the major-scheme typeface for the locale under property
	 * key 1700. Nothing is stored when getFontScheme returns null. When neither the script entry
	 * nor the fallback slot exists, the empty string comes back and is still stored, because only
	 * null is skipped.
	 */
	@Nonnull
	public FontProperties getReferenceMajorTypeFaceByLocale(
			@Nonnull Locale locale, FontType fontType) {
		FontProperties p = new FontProperties();
		String typeface = getFontScheme(locale, fontType, majorFontScheme);
		if (typeface != null) {
			p.setProperty(1700,
					new StringProperty(typeface));
		}
		return p;
	}

	/**
	 * Same steps as the major variant, reading minorFontScheme instead. Each call builds new
	 * FontProperties and StringProperty objects, so changing the result leaves the theme
	 * untouched.
	 */
	@Nonnull
	public FontProperties getReferenceMinorTypeFaceByLocale(
			@Nonnull Locale locale, FontType fontType) {
		FontProperties p = new FontProperties();
		String typeface = getFontScheme(locale, fontType, minorFontScheme);
		if (typeface != null) {
			p.setProperty(1700,
					new StringProperty(typeface));
		}
		return p;
	}

	/**
	 * Resolves a typeface in two steps. If FontTable knows the locale's key, the script code it
	 * maps to is looked up in map and wins when present. Otherwise the FontType picks the latin,
	 * ea or cs slot of map. This fallback also applies to keys FontTable lacks. A missing slot
	 * gives an empty string, and a FontType outside the three cases gives null.
	 */
	private String getFontScheme(Locale locale, FontType fontType,
			Map<String, String> map) {
		String typeface = null;
		StringBuilder sb = new StringBuilder();
		// Locale.getCountry returns an empty string when no country is set, giving a key like en_
		// that FontTable never holds, so such locales go straight to the FontType fallback. The
		// locale's script and variant play no part.
		sb.append(locale.getLanguage()).append("_").append(locale.getCountry());
		if (FontTable.containsKey(sb.toString())) {
			String scriptCode = FontTable.get(sb.toString());
			// Example: ru_RU maps to Cyrl. With map {Cyrl=A, latin=B} the result is A; with map
			// {latin=B} and LATIN it is B.
			if (map.containsKey(scriptCode)) {
				// containsKey is tested rather than the value, so a null typeface stored for a
				// script code is returned as null and skips the fallback.
				typeface = map.get(scriptCode);
			} else {
				// Switching on a null fontType throws NullPointerException; here that can only
				// happen when the script entry is missing from map.
				switch (fontType) {
				case LATIN:
					if (map.containsKey("latin")) {
						typeface = map.get("latin");
					} else {
						// An empty string rather than null marks a missing slot, so the public
						// getters still store it as a property.
						typeface = "";
					}
					break;
				case EAST_ASIAN:
					if (map.containsKey("ea")) {
						typeface = map.get("ea");
					} else {
						typeface = "";
					}
					break;
				case COMPLEX_SCRIPT:
					if (map.containsKey("cs")) {
						typeface = map.get("cs");
					} else {
						typeface = "";
					}
					break;
				// Any other FontType leaves typeface null, so the public getters return
				// FontProperties without a typeface entry.
				default:
					break;
				}
			}
		} else {
			// Same fallback as the branch above, used for locales whose key FontTable does not
			// contain; a null fontType fails here on every call.
			switch (fontType) {
			case LATIN:
				if (map.containsKey("latin")) {
					typeface = map.get("latin");
				} else {
					typeface = "";
				}
				break;
			case EAST_ASIAN:
				if (map.containsKey("ea")) {
					typeface = map.get("ea");
				} else {
					typeface = "";
				}
				break;
			case COMPLEX_SCRIPT:
				if (map.containsKey("cs")) {
					typeface = map.get("cs");
				} else {
					typeface = "";
				}
				break;
			default:
				break;
			}
		}
		return typeface;
	}

	/**
	 * Takes a one-based id, so 1 returns the first appended line style. Ids of zero or below, or
	 * above the list size, return null. With three styles, id 3 gives element 2 and id 4 gives
	 * null.
	 */
	@Nullable
	public LineProperty getLinePropertyById(int idx) {
		LineProperty property = null;
		// Testing idx > 0 first keeps get from being called with -1 or any other negative index.
		if (idx > 0 && idx - 1 < lineStyleList.size()) {
			property = lineStyleList.get(idx - 1);
		}
		return property;

	}

	// Ids 1..999 select a fill style, ids above 1000 a background fill style.
	@Nullable
	public FillProperty getFillPropertyById(int idx) {
		// Example with two fill styles and two background styles: id 2 gives fill element 1, id 3
		// gives null, id 1001 gives background element 0, and id 1003 gives null.
		FillProperty fillProperty = null;
		// Ids 0 and 1000 return null without touching either list; negative ids fail every branch
		// and also return null.
		if (idx == 0 || idx == 1000) {
			// no fill
		} else if (idx > 0 && idx < 1000 && idx <= fillStyleList.size()) {
			// idx < 1000 keeps large ordinary ids from reaching the background branch, and idx <=
			// size guarantees idx - 1 is a valid index.
			fillProperty = fillStyleList.get(idx - 1);
		} else if (idx > 1000 && (idx - 1001) < bgFillStyleList.size()) {
			// Background ids are offset by 1001, so the first appended background style has id
			// 1001.
			fillProperty = bgFillStyleList.get(idx - 1001);
		}
		return fillProperty;
	}

	/**
	 * Collects theme parts through chained append calls, each returning this, and creates the
	 * Theme in build. The order of the appendLineStyle, appendFillStyle and appendBgFillStyle
	 * calls fixes the ids the Theme getters accept. The theme takes this builder's own scheme,
	 * maps and lists, so later appends on the same builder show up in themes it has already built.
	 */
	public static class Builder {
		private ColorSchemeImpl colorScheme;
		private Map<String, String> majorFontScheme;
		private Map<String, String> minorFontScheme;
		private List<LineProperty> lineStyleList;
		private List<FillProperty> fillStyleList;
		private List<FillProperty> bgFillStyleList;

		/**
		 * Starts every collection empty and the color scheme as a new ColorSchemeImpl, so build
		 * never hands a null field to Theme.
		 */
		public Builder() {
			colorScheme = new ColorSchemeImpl();
			majorFontScheme = new HashMap<String, String>();
			minorFontScheme = new HashMap<String, String>();
			lineStyleList = new ArrayList<LineProperty>();
			fillStyleList = new ArrayList<FillProperty>();
			bgFillStyleList = new ArrayList<FillProperty>();
		}

		/**
		 * Routes the color to the scheme slot named by idx. Enum values not listed fall through to
		 * default and change nothing, and a null idx throws NullPointerException at the switch.
		 */
		public Builder appendColor(ColorScheme.ColorSchemeEnum idx, ColorPropertyExt p) {
			switch (idx) {
			case Accent1:
				colorScheme.setAccent1(p);
				break;
			case Accent2:
				colorScheme.setAccent2(p);
				break;
			case Accent3:
				colorScheme.setAccent3(p);
				break;
			case Accent4:
				colorScheme.setAccent4(p);
				break;
			case Accent5:
				colorScheme.setAccent5(p);
				break;
			case Accent6:
				colorScheme.setAccent6(p);
				break;
			case Light1:
				colorScheme.setLight1(p);
				break;
			case Light2:
				colorScheme.setLight2(p);
				break;
			case Dark1:
				colorScheme.setDark1(p);
				break;
			case Dark2:
				colorScheme.setDark2(p);
				break;
			case HyperlinkFollowed:
				colorScheme.setHyperlinkFollowed(p);
				break;
			case Hyperlink:
				colorScheme.setHyperlink(p);
				break;
			default:
				break;
			}
			return this;

		}

		/**
		 * The first background style appended gets id 1001 in getFillPropertyById, the next 1002.
		 * A null p is stored too, and its id then yields null just like an unknown id.
		 */
		public Builder appendBgFillStyle(FillProperty p) {
			bgFillStyleList.add(p);
			return this;
		}

		/**
		 * The first fill style appended gets id 1. Styles past position 999 can never be reached
		 * through getFillPropertyById, since ids from 1000 up are read differently.
		 */
		public Builder appendFillStyle(FillProperty p) {
			fillStyleList.add(p);
			return this;
		}

		/**
		 * The first line style appended gets id 1 in getLinePropertyById, the next id 2.
		 */
		public Builder appendLineStyle(LineProperty p) {
			lineStyleList.add(p);
			return this;
		}

		/**
		 * getFontScheme only ever reads keys that equal a FontTable value, such as Jpan, or one of
		 * the fallback slots latin, ea and cs; any other key is stored but never read. Putting the
		 * same key again replaces the earlier typeface.
		 */
		public Builder appendMinorFont(String scriptCode, String typeface) {
			minorFontScheme.put(scriptCode, typeface);
			return this;
		}

		/**
		 * Same key rules as appendMinorFont, applied to the major scheme.
		 */
		public Builder appendMajorFont(String scriptCode, String typeface) {
			majorFontScheme.put(scriptCode, typeface);
			return this;
		}

		/**
		 * May be called more than once; each call returns a new Theme, but all of them share this
		 * builder's collections and color scheme rather than copies.
		 */
		public Theme build() {
			Theme theme = new Theme();
			theme.colorScheme = colorScheme;
			theme.majorFontScheme = majorFontScheme;
			theme.minorFontScheme = minorFontScheme;
			theme.lineStyleList = lineStyleList;
			theme.fillStyleList = fillStyleList;
			theme.bgFillStyleList = bgFillStyleList;
			return theme;
		}
	}
}
