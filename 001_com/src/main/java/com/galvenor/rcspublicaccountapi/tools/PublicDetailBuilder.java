/*
 * Parses a public-account detail XML element into a PublicDetail using one if/else-if chain on
 * each child's tag name, so each child sets at most one field. Most fields are copied as raw text.
 * name, account, company and intro first pass through StringHelper.specialCharacterReplacement,
 * and several status fields are parsed with Integer.valueOf. The nested apps element is flattened:
 * the applogo, appurl and appname values of every app entry are appended to three
 * semicolon-separated strings held on the same PublicDetail.
 */
package com.galvenor.rcspublicaccountapi.tools;

import android.text.TextUtils;

import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.chinamobile.app.utils.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 公众号详情builder
 */
public class PublicDetailBuilder {
    public PublicDetailBuilder() {
    }

    /**
     * @param node 节点
     * @return PublicDetail
     */
    public PublicDetail builder(Node node) {
        PublicDetail publicDetail = new PublicDetail();
        NodeList contentsList = node.getChildNodes();
        for (int i = 0; i < contentsList.getLength(); i++) {
            Node contents = contentsList.item(i);
            String contentsName = contents.getNodeName();
            if (contentsName.equals("pa_uuid")) {
                publicDetail.setPa_uuid(contents.getTextContent());
            } else if (contentsName.equals("name")) {
                publicDetail.setName(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            } else if (contentsName.equals("account")) {
                publicDetail.setAccount(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            } else if (contentsName.equals("company")) {
                publicDetail.setCompany(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            } else if (contentsName.equals("intro")) {
                publicDetail.setIntro(StringHelper.specialCharacterReplacement(contents.getTextContent()));
            } else if (contentsName.equals("type")) {
                if (!contents.getTextContent().isEmpty()) {
                    publicDetail.setType(contents.getTextContent());
                }
            } else if (contentsName.equals("recommendlevel")) {
                // recommendlevel, menutype, subscribestatus, activestatus and acceptstatus are
                // parsed with no empty check. An empty or non-numeric value throws
                // NumberFormatException out of builder, and no PublicDetail is returned.
                publicDetail.setRecommendlevel(Integer.valueOf(contents.getTextContent()));
            } else if (contentsName.equals("updatetime")) {
                publicDetail.setUpdatetime(contents.getTextContent());
            } else if (contentsName.equals("menutype")) {
                publicDetail.setMenutype(Integer.valueOf(contents.getTextContent()));
            } else if (contentsName.equals("menutimestamp")) {
                publicDetail.setMenutimestamp(contents.getTextContent());
            } else if (contentsName.equals("subscribestatus")) {
                publicDetail.setSubscribestatus(Integer.valueOf(contents.getTextContent()));
            } else if (contentsName.equals("logo")) {
                publicDetail.setLogo(contents.getTextContent());
            } else if (contentsName.equals("qrcode")) {
                publicDetail.setQrcode(contents.getTextContent());
            } else if (contentsName.equals("activestatus")) {
                publicDetail.setActiveStatus(Integer.valueOf(contents.getTextContent()));
            } else if (contentsName.equals("acceptstatus")) {
                publicDetail.setAcceptstatus(Integer.valueOf(contents.getTextContent()));
            } else if (contentsName.equals("tel")) {
                publicDetail.setTel(contents.getTextContent());
            } else if (contentsName.equals("email")) {
                publicDetail.setEmail(contents.getTextContent());
            } else if (contentsName.equals("addr")) {
                publicDetail.setAddr(contents.getTextContent());
            } else if (contentsName.equals("zip")) {
                publicDetail.setZip(contents.getTextContent());
            } else if (contentsName.equals("field")) {
                publicDetail.setField(contents.getTextContent());
            } else if (contentsName.equals("idtype")) {
                String idtype = contents.getTextContent();
                // Empty idtype text counts as 0 before parsing, so <idtype/> gives idtype 0.
                // accounttype below follows the same rule.
                if (idtype == null || idtype.equals("")) {
                    idtype = "0";
                }
                publicDetail.setIdtype(Integer.valueOf(idtype));
            } else if (contentsName.equals("accounttype")) {
                String accounttype = contents.getTextContent();
                if (accounttype == null || accounttype.equals("")) {
                    accounttype = "0";
                }
                publicDetail.setAccounttype(Integer.valueOf(accounttype));
            } else if (contentsName.equals("companyid")) {
                publicDetail.setCompanyId(contents.getTextContent());
            } else if (contentsName.equals("bigimage")) {
                publicDetail.setBigimage(contents.getTextContent());
            } else if (contentsName.equals("servicetel")) {
                publicDetail.setServicetel(contents.getTextContent());
            } else if (contentsName.equals("website")) {
                publicDetail.setWebsite(contents.getTextContent());
            } else if (contentsName.equals("apps")) {
                // Only children named app are read. Within each app, only applogo, appurl and
                // appname are collected, and other tags are ignored.
                NodeList appsList = contents.getChildNodes();
                for (int j = 0; j < appsList.getLength(); j++) {
                    Node apps = appsList.item(j);
                    String appsName = apps.getNodeName();
                    if (appsName.equals("app")) {
                        NodeList appList = apps.getChildNodes();
                        for (int k = 0; k < appList.getLength(); k++) {
                            Node app = appList.item(k);
                            String appName = app.getNodeName();
                            if (appName.equals("applogo")) {
                                // Each value is appended to what earlier apps supplied. For
                                // example, two apps with logos a.png and b.png give "a.png;b.png".
                                // While the stored value is still empty, as after an app with a
                                // blank applogo, the next value replaces it without a separator.
                                String applogo = publicDetail.getApplogo();
                                if (TextUtils.isEmpty(applogo)) {
                                    publicDetail.setApplogo(app.getTextContent());
                                } else {
                                    publicDetail.setApplogo(applogo + ";" + app.getTextContent());
                                }
                            } else if (appName.equals("appurl")) {
                                // appurl and appname accumulate the same way but independently of
                                // applogo. The n-th piece of each string matches the same app only
                                // when every app supplies all three values non-empty.
                                String appurl = publicDetail.getAppurl();
                                if (TextUtils.isEmpty(appurl)) {
                                    publicDetail.setAppurl(app.getTextContent());
                                } else {
                                    publicDetail.setAppurl(appurl + ";" + app.getTextContent());
                                }
                            } else if (appName.equals("appname")) {
                                String appname = publicDetail.getAppname();
                                if (TextUtils.isEmpty(appname)) {
                                    publicDetail.setAppname(app.getTextContent());
                                } else {
                                    publicDetail.setAppname(appname + ";" + app.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        }
        return publicDetail;
    }
}
