/*
 * Holds a color scheme, a major and a minor font scheme, and numbered line, fill, background-fill
 * and effect style lists, and answers lookups into them. Theme.Builder gathers these parts through
 * chained append calls. Its build method then hands them to a new Theme, whose private constructor
 * leaves every field unset until build assigns it. A font lookup turns a Locale into a
 * language_country key and maps it through the static FontTable to a script code. It then picks a
 * typeface from the chosen font scheme, falling back to the latin, ea or cs slot for the requested
 * FontType. Style lookups take 1-based indices, and background fills start at 1001.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeImpl;
import com.lanrobex.office.powerpoint.model.style.FontType;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Serves as the ColorSchemeReference through getColorScheme. Only Builder.build can create an
 * instance, because the constructor is private. So every Theme has all seven data fields pointing
 * at the builder's collections.
 */
public class Theme extends PresentationObject implements ColorScheme.ColorSchemeReference {
    /**
     * Keys are either script codes such as "Jpan" or "Arab", which are looked up first, or the
     * generic slots "latin", "ea" and "cs", which are used when no script entry exists. Values are
     * typeface names.
     */
    private Map<String, String> majorFontScheme;
    /**
     * Same key layout as majorFontScheme, read only by getReferenceMinorTypeFaceByLocale.
     */
    private Map<String, String> minorFontScheme;

    /**
     * Reached by getLinePropertyById with 1-based indices, so the first appended line style is
     * index 1.
     */
    private List<LineProperties> lineStyleList;
    /**
     * Reached by getFillPropertyById with indices 1 to 999, where index n reads element n - 1.
     */
    private List<FillProperty> fillStyleList;
    /**
     * Reached by getFillPropertyById with indices above 1000, where index 1001 reads element 0.
     */
    private List<FillProperty> bgFillStyleList;
    /**
     * Reached by getEffectProperty with 1-based indices.
     */
    private List<EffectProperties> effectStyleList;

    /**
     * The same ColorSchemeImpl object that the Builder filled through appendColor.
     */
    private ColorScheme colorScheme;

    // Maps "language_country" keys to script codes
    private final static Map<String, String> FontTable;

    static {
        // Runs once, when the class is loaded, before any Theme exists; after the block the map is
        // only read, by getFontScheme. HashMap.put replaces the value for an existing key, so
        // where a key is put more than once, the last put decides the script code. Lookups match
        // exactly and are case-sensitive, so keys must use the lowercase language and uppercase
        // country form that Locale.getLanguage and getCountry return.
        FontTable = new HashMap<String, String>();
        FontTable.put("aa_ET", "Latn");
        FontTable.put("ab_GE", "Cyrl");
        FontTable.put("ady_RU", "Cyrl");
        FontTable.put("af_ZA", "Latn");
        FontTable.put("ak_GH", "Latn");
        // Locale(am_ET)
        FontTable.put("am_ET", "Ethi");
        // Locale(ar_EG)
        FontTable.put("ar_EG", "Arab");
        // Locale(as_IN)
        FontTable.put("as_IN", "Beng");
        FontTable.put("ast_ES", "Latn");
        FontTable.put("av_RU", "Cyrl");
        FontTable.put("ay_BO", "Latn");
        FontTable.put("az_AZ", "Latn");
        // The same language can map to different scripts by country: az_AZ gives "Latn" but az_IR
        // gives "Arab". So the country part of the Locale decides which font scheme entry is used.
        FontTable.put("az_IR", "Arab");
        // Locale(az_IR)
        FontTable.put("az_IR", "Arab");
        FontTable.put("ba_RU", "Cyrl");
        // Locale(be_BY)
        FontTable.put("be_BY", "Cyrl");
        // Locale(bg_BG)
        FontTable.put("bg_BG", "Cyrl");
        // Locale(bi_VU)
        FontTable.put("bi_VU", "Latn");
        FontTable.put("bn_BD", "Beng");
        FontTable.put("bo_CN", "Tibt");
        FontTable.put("bs_BA", "Latn");
        FontTable.put("ca_ES", "Latn");
        FontTable.put("ce_RU", "Cyrl");
        // Locale(ceb_PH)
        FontTable.put("ceb_PH", "Latn");
        FontTable.put("ch_GU", "Latn");
        FontTable.put("chk_FM", "Latn");
        // Locale(crk_CA)
        FontTable.put("crk_CA", "Cans");
        FontTable.put("cs_CZ", "Latn");
        FontTable.put("cwd_CA", "Cans");
        FontTable.put("cy_GB", "Latn");
        // Locale(da_DK)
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
        // Locale(fo_FO)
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
        // Locale(gu_IN)
        FontTable.put("gu_IN", "Gujr");
        FontTable.put("ha_NG", "Latn");
        // Locale(ha_SD)
        FontTable.put("ha_SD", "Arab");
        FontTable.put("ha_SD", "Arab");
        // Locale(haw_US)
        FontTable.put("haw_US", "Latn");
        // Both he_IL and iw_IL map to "Hebr", so Hebrew resolves whether Locale.getLanguage
        // reports the current or the legacy language code.
        FontTable.put("he_IL", "Hebr");
        FontTable.put("iw_IL", "Hebr");
        // Locale(hi_IN)
        FontTable.put("hi_IN", "Deva");
        FontTable.put("hil_PH", "Latn");
        FontTable.put("ho_PG", "Latn");
        // Locale(hr_HR)
        FontTable.put("hr_HR", "Latn");
        FontTable.put("ht_HT", "Latn");
        FontTable.put("hu_HU", "Latn");
        FontTable.put("hy_AM", "Armn");
        FontTable.put("id_ID", "Latn");
        FontTable.put("ig_NG", "Latn");
        FontTable.put("ii_CN", "Yiii");
        // Locale(ilo_PH)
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
        // Locale(kn_IN)
        FontTable.put("kn_IN", "Knda");
        FontTable.put("ko_KR", "Kore");
        FontTable.put("koi_RU", "Cyrl");
        FontTable.put("kok_IN", "Deva");
        FontTable.put("kos_FM", "Latn");
        FontTable.put("kpe_LR", "Latn");
        FontTable.put("kpv_RU", "Cyrl");
        FontTable.put("krc_RU", "Cyrl");
        FontTable.put("ks_IN", "Arab");
        // ku_IQ maps to "Arab" while ku_TR maps to "Latn"; a Locale with no country or another
        // country matches neither and falls to the FontType fallback.
        FontTable.put("ku_IQ", "Arab");
        FontTable.put("ku_TR", "Latn");
        // Locale(ku_TR)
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
        // Locale(mdh_PH)
        FontTable.put("mdh_PH", "Latn");
        FontTable.put("mg_MG", "Latn");
        FontTable.put("mh_MH", "Latn");
        FontTable.put("mi_NZ", "Latn");
        FontTable.put("mk_MK", "Cyrl");
        // Locale(ml_IN)
        FontTable.put("ml_IN", "Mlym");
        // mn_MN gives "Cyrl" but mn_CN gives "Mong", so Mongolian text picks a different font
        // scheme entry depending on country.
        FontTable.put("mn_MN", "Cyrl");
        FontTable.put("mn_CN", "Mong");
        // Locale(mn_CN)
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
        // pa_IN gives "Guru" and pa_PK gives "Arab"; the key alone selects the script, with no
        // check of the text itself.
        FontTable.put("pa_IN", "Guru");
        FontTable.put("pa_PK", "Arab");
        // Locale(pa_PK)
        FontTable.put("pa_PK", "Arab");
        FontTable.put("pag_PH", "Latn");
        // Locale(pap_AN)
        FontTable.put("pap_AN", "Latn");
        FontTable.put("pau_PW", "Latn");
        // Locale(pl_PL)
        FontTable.put("pl_PL", "Latn");
        FontTable.put("pon_FM", "Latn");
        FontTable.put("ps_AF", "Arab");
        // Locale(pt_BR)
        FontTable.put("pt_BR", "Latn");
        FontTable.put("qu_PE", "Latn");
        FontTable.put("rm_CH", "Latn");
        // Locale(rn_BI)
        FontTable.put("rn_BI", "Latn");
        FontTable.put("ro_RO", "Latn");
        // Locale(ru_RU)
        FontTable.put("ru_RU", "Cyrl");
        FontTable.put("rw_RW", "Latn");
        // Locale(sa_IN)
        FontTable.put("sa_IN", "Deva");
        FontTable.put("sah_RU", "Cyrl");
        FontTable.put("sat_IN", "Latn");
        FontTable.put("sd_IN", "Arab");
        FontTable.put("se_NO", "Latn");
        FontTable.put("sg_CF", "Latn");
        // Locale(si_LK)
        FontTable.put("si_LK", "Sinh");
        FontTable.put("sid_ET", "Latn");
        FontTable.put("sk_SK", "Latn");
        FontTable.put("sl_SI", "Latn");
        FontTable.put("sm_WS", "Latn");
        FontTable.put("so_SO", "Latn");
        FontTable.put("sq_AL", "Latn");
        // sr_RS gives "Cyrl" and sr_ME gives "Latn". Locale script tags are not part of the key,
        // so a Latin-script Serbian Locale for RS still resolves to "Cyrl".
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
        // Locale(tkl_TK)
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
        // Locale(udm_RU)
        FontTable.put("udm_RU", "Cyrl");
        FontTable.put("ug_CN", "Arab");
        FontTable.put("uk_UA", "Cyrl");
        // Locale(uli_FM)
        FontTable.put("uli_FM", "Latn");
        // Locale(en_US)
        FontTable.put("en_US", "Latn");
        // Locale(ca_AD)
        FontTable.put("ca_AD", "Latn");
        // Locale(ar_AE)
        FontTable.put("ar_AE", "Arab");
        // Locale(fa_AF)
        FontTable.put("fa_AF", "Arab");
        // Locale(sq_AL)
        FontTable.put("sq_AL", "Latn");
        // Locale(hy_AM)
        FontTable.put("hy_AM", "Armn");
        // Locale(pap_AN)
        FontTable.put("pap_AN", "Latn");
        // Locale(pt_AO)
        FontTable.put("pt_AO", "Latn");
        // Locale(es_AR)
        FontTable.put("es_AR", "Latn");
        // Locale(sm_AS)
        FontTable.put("sm_AS", "Latn");
        // Locale(de_AT)
        FontTable.put("de_AT", "Latn");
        // Locale(nl_AW)
        FontTable.put("nl_AW", "Latn");
        // Locale(sv_AX)
        FontTable.put("sv_AX", "Latn");
        // Locale(az_AZ)
        FontTable.put("az_AZ", "Latn");
        // Locale(ar_EG)
        FontTable.put("ar_EG", "Arab");
        // Locale(ug_CN)
        FontTable.put("ug_CN", "Arab");
        // Locale(ar_DJ)
        FontTable.put("ar_DJ", "Arab");
        // Locale(ar_ER)
        FontTable.put("ar_ER", "Arab");
        // Locale(ar_IL)
        FontTable.put("ar_IL", "Arab");
        // Locale(ur_IN)
        FontTable.put("ur_IN", "Arab");
        // Locale(ur_PK)
        FontTable.put("ur_PK", "Arab");
        // Locale(hy_AM)
        FontTable.put("hy_AM", "Armn");
        // Locale(bs_BA)
        FontTable.put("bs_BA", "Latn");
        // Locale(bn_BD)
        FontTable.put("bn_BD", "Beng");
        // Locale(nl_BE)
        FontTable.put("nl_BE", "Latn");
        // Locale(fr_BF)
        FontTable.put("fr_BF", "Latn");
        // Locale(bg_BG)
        FontTable.put("bg_BG", "Cyrl");
        // Locale(ar_BH)
        FontTable.put("ar_BH", "Arab");
        // Locale(rn_BI)
        FontTable.put("rn_BI", "Latn");
        // Locale(fr_BJ)
        FontTable.put("fr_BJ", "Latn");
        // Locale(fr_BL)
        FontTable.put("fr_BL", "Latn");
        // Locale(ms_BN)
        FontTable.put("ms_BN", "Latn");
        // Locale(es_BO)
        FontTable.put("es_BO", "Latn");
        // Locale(pt_BR)
        FontTable.put("pt_BR", "Latn");
        // Locale(dz_BT)
        FontTable.put("dz_BT", "Tibt");
        // Locale(be_BY)
        FontTable.put("be_BY", "Cyrl");
        // Locale(bn_BD)
        FontTable.put("bn_BD", "Beng");
        // Locale(sw_CD)
        FontTable.put("sw_CD", "Latn");
        // Locale(fr_CF)
        FontTable.put("fr_CF", "Latn");
        // Locale(fr_CG)
        FontTable.put("fr_CG", "Latn");
        // Locale(de_CH)
        FontTable.put("de_CH", "Latn");
        // Locale(fr_CI)
        FontTable.put("fr_CI", "Latn");
        // Locale(es_CL)
        FontTable.put("es_CL", "Latn");
        // Locale(fr_CM)
        FontTable.put("fr_CM", "Latn");
        // Locale(zh_CN)
        FontTable.put("zh_CN", "Hans");
        // Locale(es_CO)
        FontTable.put("es_CO", "Latn");
        // Locale(es_CR)
        FontTable.put("es_CR", "Latn");
        // Locale(es_CU)
        FontTable.put("es_CU", "Latn");
        // Locale(pt_CV)
        FontTable.put("pt_CV", "Latn");
        // Locale(el_CY)
        FontTable.put("el_CY", "Grek");
        // Locale(cs_CZ)
        FontTable.put("cs_CZ", "Latn");
        // Locale(crk_CA)
        FontTable.put("crk_CA", "Cans");
        // Locale(ru_RU)
        FontTable.put("ru_RU", "Cyrl");
        // Locale(sr_BA)
        FontTable.put("sr_BA", "Cyrl");
        // Locale(ab_GE)
        FontTable.put("ab_GE", "Cyrl");
        // Locale(de_DE)
        FontTable.put("de_DE", "Latn");
        // Locale(aa_DJ)
        FontTable.put("aa_DJ", "Latn");
        // Locale(da_DK)
        FontTable.put("da_DK", "Latn");
        // Locale(es_DO)
        FontTable.put("es_DO", "Latn");
        // Locale(ar_DZ)
        FontTable.put("ar_DZ", "Arab");
        // Locale(hi_IN)
        FontTable.put("hi_IN", "Deva");
        // Locale(es_EC)
        FontTable.put("es_EC", "Latn");
        // Locale(et_EE)
        FontTable.put("et_EE", "Latn");
        // Locale(ar_EG)
        FontTable.put("ar_EG", "Arab");
        // Locale(ar_EH)
        FontTable.put("ar_EH", "Arab");
        // Locale(ti_ER)
        FontTable.put("ti_ER", "Ethi");
        // Locale(es_ES)
        FontTable.put("es_ES", "Latn");
        // Locale(am_ET)
        FontTable.put("am_ET", "Ethi");
        // Locale(fi_FI)
        FontTable.put("fi_FI", "Latn");
        // Locale(fj_FJ)
        FontTable.put("fj_FJ", "Latn");
        // Locale(chk_FM)
        FontTable.put("chk_FM", "Latn");
        // Locale(fo_FO)
        FontTable.put("fo_FO", "Latn");
        // Locale(fr_FR)
        FontTable.put("fr_FR", "Latn");
        // Locale(fr_GA)
        FontTable.put("fr_GA", "Latn");
        // Locale(ka_GE)
        FontTable.put("ka_GE", "Geor");
        // Locale(fr_GF)
        FontTable.put("fr_GF", "Latn");
        // Locale(ak_GH)
        FontTable.put("ak_GH", "Latn");
        // Locale(kl_GL)
        FontTable.put("kl_GL", "Latn");
        // Locale(fr_GN)
        FontTable.put("fr_GN", "Latn");
        // Locale(fr_GP)
        FontTable.put("fr_GP", "Latn");
        // Locale(fr_GQ)
        FontTable.put("fr_GQ", "Latn");
        // Locale(el_GR)
        FontTable.put("el_GR", "Grek");
        // Locale(es_GT)
        FontTable.put("es_GT", "Latn");
        // Locale(pt_GW)
        FontTable.put("pt_GW", "Latn");
        // Locale(ka_GE)
        FontTable.put("ka_GE", "Geor");
        // Locale(el_GR)
        FontTable.put("el_GR", "Grek");
        // Locale(gu_IN)
        FontTable.put("gu_IN", "Gujr");
        // Locale(pa_IN)
        FontTable.put("pa_IN", "Guru");
        // Locale(zh_HK)
        FontTable.put("zh_HK", "Hant");
        // Locale(es_HN)
        FontTable.put("es_HN", "Latn");
        // Locale(hr_HR)
        FontTable.put("hr_HR", "Latn");
        // Locale(ht_HT)
        FontTable.put("ht_HT", "Latn");
        // Locale(hu_HU)
        FontTable.put("hu_HU", "Latn");
        // Locale(zh_CN)
        FontTable.put("zh_CN", "Hans");
        // Locale(zh_CN)
        FontTable.put("zh_CN", "Hans");
        // Locale(zh_TW)
        FontTable.put("zh_TW", "Hant");
        // Locale(he_IL)
        FontTable.put("he_IL", "Hebr");
        // Locale(id_ID)
        FontTable.put("id_ID", "Latn");
        // Locale(he_IL)
        FontTable.put("he_IL", "Hebr");
        // Locale(hi_IN)
        FontTable.put("hi_IN", "Deva");
        // Locale(ar_IQ)
        FontTable.put("ar_IQ", "Arab");
        // Locale(fa_IR)
        FontTable.put("fa_IR", "Arab");
        // Locale(is_IS)
        FontTable.put("is_IS", "Latn");
        // Locale(it_IT)
        FontTable.put("it_IT", "Latn");
        // Locale(ar_JO)
        FontTable.put("ar_JO", "Arab");
        // Locale(ja_JP)
        FontTable.put("ja_JP", "Jpan");
        // Locale(ja_JP)
        FontTable.put("ja_JP", "Jpan");
        // Locale(ky_KG)
        FontTable.put("ky_KG", "Cyrl");
        // Locale(km_KH)
        FontTable.put("km_KH", "Khmr");
        // Locale(ar_KM)
        FontTable.put("ar_KM", "Arab");
        // Locale(ko_KP)
        FontTable.put("ko_KP", "Kore");
        // Locale(ko_KR)
        FontTable.put("ko_KR", "Kore");
        // Locale(ar_KW)
        FontTable.put("ar_KW", "Arab");
        // Locale(ru_KZ)
        FontTable.put("ru_KZ", "Cyrl");
        // Locale(km_KH)
        FontTable.put("km_KH", "Khmr");
        // Locale(kn_IN)
        FontTable.put("kn_IN", "Knda");
        // Locale(ko_KR)
        FontTable.put("ko_KR", "Kore");
        // Locale(lo_LA)
        FontTable.put("lo_LA", "Laoo");
        // Locale(ar_LB)
        FontTable.put("ar_LB", "Arab");
        // Locale(de_LI)
        FontTable.put("de_LI", "Latn");
        // Locale(si_LK)
        FontTable.put("si_LK", "Sinh");
        // Locale(st_LS)
        FontTable.put("st_LS", "Latn");
        // Locale(lt_LT)
        FontTable.put("lt_LT", "Latn");
        // Locale(fr_LU)
        FontTable.put("fr_LU", "Latn");
        // Locale(lv_LV)
        FontTable.put("lv_LV", "Latn");
        // Locale(ar_LY)
        FontTable.put("ar_LY", "Arab");
        // Locale(lo_LA)
        FontTable.put("lo_LA", "Laoo");
        // Locale(za_CN)
        FontTable.put("za_CN", "Latn");
        // Locale(tr_CY)
        FontTable.put("tr_CY", "Latn");
        // Locale(fr_DZ)
        FontTable.put("fr_DZ", "Latn");
        // Locale(aa_ER)
        FontTable.put("aa_ER", "Latn");
        // Locale(fr_KM)
        FontTable.put("fr_KM", "Latn");
        // Locale(fr_MA)
        FontTable.put("fr_MA", "Latn");
        // Locale(sq_MK)
        FontTable.put("sq_MK", "Latn");
        // Locale(fr_SY)
        FontTable.put("fr_SY", "Latn");
        // Locale(fr_TN)
        FontTable.put("fr_TN", "Latn");
        // Locale(ar_MA)
        FontTable.put("ar_MA", "Arab");
        // Locale(fr_MC)
        FontTable.put("fr_MC", "Latn");
        // Locale(ro_MD)
        FontTable.put("ro_MD", "Latn");
        // Locale(sr_ME)
        FontTable.put("sr_ME", "Latn");
        // Locale(fr_MF)
        FontTable.put("fr_MF", "Latn");
        // Locale(mg_MG)
        FontTable.put("mg_MG", "Latn");
        // Locale(mh_MH)
        FontTable.put("mh_MH", "Latn");
        // Locale(mk_MK)
        FontTable.put("mk_MK", "Cyrl");
        // Locale(fr_ML)
        FontTable.put("fr_ML", "Latn");
        // Locale(my_MM)
        FontTable.put("my_MM", "Mymr");
        // Locale(mn_MN)
        FontTable.put("mn_MN", "Cyrl");
        // Locale(zh_MO)
        FontTable.put("zh_MO", "Hant");
        // Locale(fr_MQ)
        FontTable.put("fr_MQ", "Latn");
        // Locale(ar_MR)
        FontTable.put("ar_MR", "Arab");
        // Locale(mt_MT)
        FontTable.put("mt_MT", "Latn");
        // Locale(dv_MV)
        FontTable.put("dv_MV", "Thaa");
        // Locale(ny_MW)
        FontTable.put("ny_MW", "Latn");
        // Locale(es_MX)
        FontTable.put("es_MX", "Latn");
        // Locale(ms_MY)
        FontTable.put("ms_MY", "Latn");
        // Locale(pt_MZ)
        FontTable.put("pt_MZ", "Latn");
        // Locale(ml_IN)
        FontTable.put("ml_IN", "Mlym");
        // Locale(mn_CN)
        FontTable.put("mn_CN", "Mong");
        // Locale(my_MM)
        FontTable.put("my_MM", "Mymr");
        // Locale(fr_NC)
        FontTable.put("fr_NC", "Latn");
        // Locale(ha_NE)
        FontTable.put("ha_NE", "Latn");
        // Locale(es_NI)
        FontTable.put("es_NI", "Latn");
        // Locale(nl_NL)
        FontTable.put("nl_NL", "Latn");
        // Locale(nb_NO)
        FontTable.put("nb_NO", "Latn");
        // Locale(ne_NP)
        FontTable.put("ne_NP", "Deva");
        // Locale(niu_NU)
        FontTable.put("niu_NU", "Latn");
        // Locale(ar_OM)
        FontTable.put("ar_OM", "Arab");
        // Locale(or_IN)
        FontTable.put("or_IN", "Orya");
        // Locale(es_PA)
        FontTable.put("es_PA", "Latn");
        // Locale(es_PE)
        FontTable.put("es_PE", "Latn");
        // Locale(fr_PF)
        FontTable.put("fr_PF", "Latn");
        // Locale(tpi_PG)
        FontTable.put("tpi_PG", "Latn");
        // Locale(fil_PH)
        FontTable.put("fil_PH", "Latn");
        // Locale(ur_PK)
        FontTable.put("ur_PK", "Arab");
        // Locale(pl_PL)
        FontTable.put("pl_PL", "Latn");
        // Locale(fr_PM)
        FontTable.put("fr_PM", "Latn");
        // Locale(es_PR)
        FontTable.put("es_PR", "Latn");
        // Locale(ar_PS)
        FontTable.put("ar_PS", "Arab");
        // Locale(pt_PT)
        FontTable.put("pt_PT", "Latn");
        // Locale(pau_PW)
        FontTable.put("pau_PW", "Latn");
        // Locale(gn_PY)
        FontTable.put("gn_PY", "Latn");
        // Locale(ar_QA)
        FontTable.put("ar_QA", "Arab");
        // Locale(fr_RE)
        FontTable.put("fr_RE", "Latn");
        // Locale(ro_RO)
        FontTable.put("ro_RO", "Latn");
        // Locale(sr_RS)
        FontTable.put("sr_RS", "Cyrl");
        // Locale(ru_RU)
        FontTable.put("ru_RU", "Cyrl");
        // Locale(rw_RW)
        FontTable.put("rw_RW", "Latn");
        // Locale(ar_SA)
        FontTable.put("ar_SA", "Arab");
        // Locale(ar_SD)
        FontTable.put("ar_SD", "Arab");
        // Locale(sv_SE)
        FontTable.put("sv_SE", "Latn");
        // Locale(sl_SI)
        FontTable.put("sl_SI", "Latn");
        // Locale(nb_SJ)
        FontTable.put("nb_SJ", "Latn");
        // Locale(sk_SK)
        FontTable.put("sk_SK", "Latn");
        // Locale(it_SM)
        FontTable.put("it_SM", "Latn");
        // Locale(fr_SN)
        FontTable.put("fr_SN", "Latn");
        // Locale(so_SO)
        FontTable.put("so_SO", "Latn");
        // Locale(nl_SR)
        FontTable.put("nl_SR", "Latn");
        // Locale(pt_ST)
        FontTable.put("pt_ST", "Latn");
        // Locale(es_SV)
        FontTable.put("es_SV", "Latn");
        // Locale(ar_SY)
        FontTable.put("ar_SY", "Arab");
        // Locale(si_LK)
        FontTable.put("si_LK", "Sinh");
        // Locale(fr_TD)
        FontTable.put("fr_TD", "Latn");
        // Locale(fr_TG)
        FontTable.put("fr_TG", "Latn");
        // Locale(th_TH)
        FontTable.put("th_TH", "Thai");
        // Locale(tg_TJ)
        FontTable.put("tg_TJ", "Cyrl");
        // Locale(pt_TL)
        FontTable.put("pt_TL", "Latn");
        // Locale(tk_TM)
        FontTable.put("tk_TM", "Latn");
        // Locale(ar_TN)
        FontTable.put("ar_TN", "Arab");
        // Locale(to_TO)
        FontTable.put("to_TO", "Latn");
        // Locale(tr_TR)
        FontTable.put("tr_TR", "Latn");
        // Locale(tvl_TV)
        FontTable.put("tvl_TV", "Latn");
        // Locale(zh_TW)
        FontTable.put("zh_TW", "Hant");
        // Locale(sw_TZ)
        FontTable.put("sw_TZ", "Latn");
        // Locale(ta_IN)
        FontTable.put("ta_IN", "Taml");
        // Locale(te_IN)
        FontTable.put("te_IN", "Telu");
        // Locale(dv_MV)
        FontTable.put("dv_MV", "Thaa");
        // Locale(th_TH)
        FontTable.put("th_TH", "Thai");
        // Locale(bo_CN)
        FontTable.put("bo_CN", "Tibt");
        // Locale(uk_UA)
        FontTable.put("uk_UA", "Cyrl");
        // Locale(sw_UG)
        FontTable.put("sw_UG", "Latn");
        // Locale(es_UY)
        FontTable.put("es_UY", "Latn");
        // Locale(uz_UZ)
        FontTable.put("uz_UZ", "Cyrl");
        // Locale(la_VA)
        FontTable.put("la_VA", "Latn");
        // Locale(es_VE)
        FontTable.put("es_VE", "Latn");
        // Locale(vi_VN)
        FontTable.put("vi_VN", "Latn");
        // Locale(bi_VU)
        FontTable.put("bi_VU", "Latn");
        // Locale(fr_WF)
        FontTable.put("fr_WF", "Latn");
        // Locale(sm_WS)
        FontTable.put("sm_WS", "Latn");
        // Locale(ar_YE)
        FontTable.put("ar_YE", "Arab");
        // Locale(fr_YT)
        FontTable.put("fr_YT", "Latn");
        // Locale(ii_CN)
        FontTable.put("ii_CN", "Yiii");
        // Locale(ur_PK)
        FontTable.put("ur_PK", "Arab");
        // Locale(uz_UZ)
        FontTable.put("uz_UZ", "Cyrl");
        // Locale(uz_AF)
        FontTable.put("uz_AF", "Arab");
        // uz_AF gives "Arab" while uz_UZ, put earlier in the block, gives "Cyrl".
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
        // zh_CN gives "Hans", while zh_HK, zh_TW and zh_MO give "Hant". So a font scheme needs
        // both keys to cover every Chinese locale in the table without falling back to the "ea"
        // slot.
        FontTable.put("zh_CN", "Hans");
        FontTable.put("zh_HK", "Hant");
        FontTable.put("zh_CN", "Hans");
        FontTable.put("zh_TW", "Hant");
        FontTable.put("zh_MO", "Hant");
        FontTable.put("zh_TW", "Hant");
        // Last entry; any locale not added by this point reaches getFontScheme's outer else branch
        // and uses the FontType slot.
        FontTable.put("zu_ZA", "Latn");
    }

    /**
     * Constructs a <code>themeElement</code> with default settings.
     *
     * @param context
     */
    private Theme(@Nonnull PPTContext context) {
        // Only PresentationObject gets the context here; the theme fields stay null until
        // Builder.build assigns them right after construction.
        super(context);
    }

    /**
     * Returns the builder's ColorSchemeImpl itself rather than a copy. Later appendColor calls on
     * the same Builder therefore show up in this Theme.
     */
    @Override
    @Nonnull
    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    /**
     * Always returns a new FontProperties. Property 1701 is set only when getFontScheme returns
     * non-null, which happens for every FontType that has a case. An empty name is still stored,
     * because the check is only against null. Example: for Locale("ja","JP") and a major scheme
     * holding "Jpan" -> "X", property 1701 becomes "X" whatever fontType is.
     */
    @Nonnull
    public FontProperties getReferenceMajorTypeFaceByLocale(@Nonnull Locale locale, FontType fontType) {

        final FontProperties fontProperties = new FontProperties();
        final String tempFontName = getFontScheme(locale, fontType, majorFontScheme);
        if (tempFontName != null) {
            // Property 1701 is the only one set; the returned object carries nothing else from the
            // theme.
            fontProperties.setProperty(1701, new StringProperty(tempFontName));
        }

        return fontProperties;
    }

    /**
     * Mirrors getReferenceMajorTypeFaceByLocale step for step but reads minorFontScheme, so both
     * methods must change together if the lookup rules change.
     */
    @Nonnull
    public FontProperties getReferenceMinorTypeFaceByLocale(@Nonnull Locale locale, FontType fontType) {

        final FontProperties fontProperties = new FontProperties();
        final String tempFontName = getFontScheme(locale, fontType, minorFontScheme);
        if (tempFontName != null) {
            fontProperties.setProperty(1701, new StringProperty(tempFontName));
        }

        return fontProperties;
    }

    /**
     * Resolves a typeface in two stages. First, the language_country key is mapped through
     * FontTable to a script code, and an entry for that code in fontScheme wins. Otherwise the
     * "latin", "ea" or "cs" slot for fontType is used, or "" if that slot is absent. Example:
     * ar_EG maps to "Arab". If fontScheme has "Arab", that name is returned even for
     * FontType.LATIN. If not, LATIN returns the "latin" entry or "".
     */
    private String getFontScheme(Locale locale, FontType fontType, Map<String, String> fontScheme) {
        String tempFontName = null;
        final StringBuilder sb = new StringBuilder();
        // Only language and country form the key; variant and script are dropped. A Locale with an
        // empty country, such as one built from a language alone, yields a key like "en_" that
        // never matches, so it always takes the fallback branch.
        sb.append(locale.getLanguage()).append("_").append(locale.getCountry());
        // FontKey[language_country]==value
        if (FontTable.containsKey(sb.toString())) {
            final String scriptCode = FontTable.get(sb.toString());
            // FontScheme[value]
            if (fontScheme.containsKey(scriptCode)) {
                tempFontName = fontScheme.get(scriptCode);
            }
            // typeface[value]
            else {
                // A null fontType makes this enum switch throw NullPointerException. A FontType
                // constant with no case here leaves tempFontName null, so the callers set no
                // property.
                switch (fontType) {
                    case LATIN:
                        if (fontScheme.containsKey("latin")) {
                            tempFontName = fontScheme.get("latin");
                        } else {
                            // A missing slot gives "" rather than null, so the caller still stores
                            // a font name property, holding the empty string.
                            tempFontName = "";
                        }
                        break;
                    case EAST_ASIAN:
                        if (fontScheme.containsKey("ea")) {
                            tempFontName = fontScheme.get("ea");
                        } else {
                            tempFontName = "";
                        }
                        break;
                    case COMPLEX_SCRIPT:
                        if (fontScheme.containsKey("cs")) {
                            tempFontName = fontScheme.get("cs");
                        } else {
                            tempFontName = "";
                        }
                        break;
                }
            }
        }
        // typeface[value]
        else {
            // Same fallback as the inner switch, used when the locale key is not in FontTable at
            // all. The two switches are identical, so a change to one needs the same change in the
            // other.
            switch (fontType) {
                case LATIN:
                    if (fontScheme.containsKey("latin")) {
                        tempFontName = fontScheme.get("latin");
                    } else {
                        tempFontName = "";
                    }
                    break;
                case EAST_ASIAN:
                    if (fontScheme.containsKey("ea")) {
                        tempFontName = fontScheme.get("ea");
                    } else {
                        tempFontName = "";
                    }
                    break;
                case COMPLEX_SCRIPT:
                    if (fontScheme.containsKey("cs")) {
                        tempFontName = fontScheme.get("cs");
                    } else {
                        tempFontName = "";
                    }
                    break;
            }
        }
        // Null here only comes from an unmatched FontType; every matched case returns either a
        // scheme value or "".
        return tempFontName;
    }

    /**
     * Indices are 1-based. Zero, negative numbers and values past the list size return null
     * instead of throwing. Example: with three line styles, idx 2 returns element 1, and idx 4
     * returns null.
     */
    @Nullable
    public LineProperties getLinePropertyById(int idx) {
        LineProperties p = null;
        // Because idx > 0 is checked first, idx - 1 cannot go negative, and get never sees an
        // out-of-range position.
        if (idx > 0 && idx - 1 < lineStyleList.size()) {
            p = lineStyleList.get(idx - 1);
        }
        return p;
    }

    /**
     * Return the {@link FillProperty} object by index.
     * 
     * @param idx
     *            The index value.
     * @return A {@link FillProperty} object if found; <code>null</code> otherwise.
     */
    @Nullable
    public FillProperty getFillPropertyById(int idx) {
        // Splits the index space in two. 0 and 1000 return null. 1 to 999 read fillStyleList at
        // idx - 1. Anything above 1000 reads bgFillStyleList at idx - 1001. Negative values match
        // no branch and return null. Example: idx 3 reads fillStyleList element 2, and idx 1003
        // reads bgFillStyleList element 2, each only if the list is long enough.
        FillProperty p = null;
        // The empty branch exists only so that 0 and 1000 skip both range checks and return null.
        if (idx == 0 || idx == 1000) {
        } else if (idx > 0 && idx < 1000) {
            // idx <= size is the same bound as idx - 1 < size; with two fill styles, idx 2 reads
            // element 1 and idx 3 returns null.
            if (idx <= fillStyleList.size()) {
                p = fillStyleList.get(idx - 1);
            }
        } else if (idx > 1000) {
            // Index 1001 maps to the first background fill. With one background fill, 1001 returns
            // it and 1002 returns null.
            p = idx - 1001 < bgFillStyleList.size() ? bgFillStyleList.get(idx - 1001) : null;
        }

        return p;
    }

    /**
     * Example: with two effect styles, idx 1 reads element 0, idx 2 reads element 1, and idx 3
     * returns null.
     */
    @Nullable
    public EffectProperties getEffectProperty(int idx) {
        // Effect style indices are 1-based, like the line and fill styles. Zero, negative or
        // too-large indices return null instead of throwing.
        return idx > 0 && idx - 1 < effectStyleList.size() ? effectStyleList.get(idx - 1) : null;
    }

    /**
     * Collects theme parts in any order and hands them to build. build assigns these collections
     * to the Theme without copying them. Appends made after build therefore change the Theme
     * already built, and two builds from one Builder share the same lists, maps and color scheme.
     */
    public static class Builder {
        /**
         * Every collection starts empty, so build never leaves a null field. A Theme with no
         * appends returns null from the style lookups and "" or a scheme miss from the font
         * lookups.
         */
        private ColorSchemeImpl colorScheme = new ColorSchemeImpl();
        private Map<String, String> majorFontScheme = new HashMap<String, String>();
        private Map<String, String> minorFontScheme = new HashMap<String, String>();
        private List<LineProperties> lineStyleList = new ArrayList<LineProperties>();
        private List<FillProperty> fillStyleList = new ArrayList<FillProperty>();
        private List<FillProperty> bgFillStyleList = new ArrayList<FillProperty>();
        private List<EffectProperties> effectStyleList = new ArrayList<EffectProperties>();

        public Builder() {

        }

        /**
         * Routes the color to the ColorSchemeImpl setter named by the enum constant and returns
         * this for chaining. A null idx makes the switch throw NullPointerException. A constant
         * without a case leaves the scheme unchanged.
         */
        public Builder appendColor(ColorScheme.ColorSchemeEnum idx, ColorProperty p) {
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
            }
            return this;
        }

        /**
         * Append order fixes the index: the first effect style appended is read back by
         * getEffectProperty(1).
         */
        public Builder appendEffectStyle(EffectProperties p) {
            effectStyleList.add(p);
            return this;
        }

        /**
         * The first background fill appended is read back by getFillPropertyById(1001), the second
         * by 1002.
         */
        public Builder appendBgFillStyle(FillProperty p) {
            bgFillStyleList.add(p);
            return this;
        }

        /**
         * The first fill appended is index 1. Only the first 999 can be reached, because index
         * 1000 returns null and higher values go to the background list.
         */
        public Builder appendFillStyle(FillProperty p) {
            fillStyleList.add(p);
            return this;
        }

        /**
         * The first line style appended is read back by getLinePropertyById(1).
         */
        public Builder appendLineStyle(LineProperties p) {
            lineStyleList.add(p);
            return this;
        }

        /**
         * HashMap.put replaces any earlier typeface for the same key, so the last call for a
         * script code wins. Keys should be script codes from FontTable or the fallback slots
         * "latin", "ea" and "cs", because those are the only keys getFontScheme asks for.
         */
        public Builder appendMinorFont(String scriptCode, String typeface) {
            minorFontScheme.put(scriptCode, typeface);
            return this;
        }

        /**
         * Same rules as appendMinorFont, for the scheme read by getReferenceMajorTypeFaceByLocale.
         */
        public Builder appendMajorFont(String scriptCode, String typeface) {
            majorFontScheme.put(scriptCode, typeface);
            return this;
        }

        /**
         * Creates the Theme through the private constructor and then fills every field. No check
         * is made on the collected data, so missing colors, fonts or styles only show up as null
         * or "" results from the lookups.
         */
        public Theme build(PPTContext context) {
            Theme t = new Theme(context);
            // Assigns the builder's own objects, not copies; see the Builder comment for what that
            // means for later appends.
            t.colorScheme = colorScheme;
            t.majorFontScheme = majorFontScheme;
            t.minorFontScheme = minorFontScheme;
            t.lineStyleList = lineStyleList;
            t.fillStyleList = fillStyleList;
            t.bgFillStyleList = bgFillStyleList;
            t.effectStyleList = effectStyleList;
            return t;
        }
    }
}
