/*
 * Fills a PublicDetail from the direct children of one public account XML node, choosing one
 * branch per child by element name and ignoring names it does not know. Display text such as name,
 * account, company and intro goes through StringHelper.specialCharacterReplacement, numeric fields
 * are parsed as ints, and the apps child is flattened so that each app property across all app
 * entries collects into one semicolon-joined string. A repeated scalar element overwrites the
 * earlier value.
 */
package com.oblenix.api.tools;

import android.text.TextUtils;

import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.chinamobile.app.utils.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 公共帐号详细信息构造器（返回对象）
 *
 */
public class PublicDetailBuilder {

    /**
     * 公共帐号详细信息构造
     *
     * @param node
     * @return
     */
    public PublicDetail builder(Node node) {
        PublicDetail publicdetail = new PublicDetail();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i);
            String nodeName = temp.getNodeName();

            // The else-if chain stops at the first matching name, so each child sets at most one
            // field.
            if (nodeName.equals("pa_uuid")) { // 公共账号唯一标识
                publicdetail.setPa_uuid(temp.getTextContent());
            } else if (nodeName.equals("name")) {
                // Only these four fields are passed through
                // StringHelper.specialCharacterReplacement; identifiers, links and contact fields
                // below are copied as raw text.
                publicdetail.setName(StringHelper.specialCharacterReplacement(temp.getTextContent()));
            } else if (nodeName.equals("account")) {
                publicdetail.setAccount(StringHelper.specialCharacterReplacement(temp
                        .getTextContent()));
            } else if (nodeName.equals("company")) {
                publicdetail.setCompany(StringHelper.specialCharacterReplacement(temp
                        .getTextContent()));
            } else if (nodeName.equals("intro")) {
                publicdetail.setIntro(StringHelper.specialCharacterReplacement(temp
                        .getTextContent()));
            } else if (nodeName.equals("type")) {
                // An empty type leaves the field as the new PublicDetail holds it instead of
                // storing an empty string.
                if (!temp.getTextContent().isEmpty()) {
                    publicdetail.setType(temp.getTextContent());
                }
            } else if (nodeName.equals("recommendlevel")) {
                // Integer.valueOf runs with no empty check here and for menutype, subscribestatus,
                // activestatus and acceptstatus, so an empty or non-numeric value throws
                // NumberFormatException and no PublicDetail is returned.
                publicdetail.setRecommendlevel(Integer.valueOf(temp.getTextContent()));
            } else if (nodeName.equals("updatetime")) {
                publicdetail.setUpdatetime(temp.getTextContent());
            } else if (nodeName.equals("menutype")) {
                publicdetail.setMenutype(Integer.valueOf(temp.getTextContent()));
            } else if (nodeName.equals("menutimestamp")) {
                publicdetail.setMenutimestamp(temp.getTextContent());
            } else if (nodeName.equals("subscribestatus")) {
                publicdetail.setSubscribestatus(Integer.valueOf(temp.getTextContent()));
            } else if (nodeName.equals("logo")) {
                publicdetail.setLogo(temp.getTextContent());
            } else if (nodeName.equals("qrcode")) {
                publicdetail.setQrcode(temp.getTextContent());
            } else if (nodeName.equals("activestatus")) {
                publicdetail.setActiveStatus(Integer.valueOf(temp.getTextContent()));
            } else if (nodeName.equals("acceptstatus")) {
                publicdetail.setAcceptstatus(Integer.valueOf(temp.getTextContent()));
            } else if (nodeName.equals("tel")) {
                publicdetail.setTel(temp.getTextContent());
            } else if (nodeName.equals("email")) {
                publicdetail.setEmail(temp.getTextContent());
            } else if (nodeName.equals("addr")) {
                publicdetail.setAddr(temp.getTextContent());
            } else if (nodeName.equals("zip")) {
                publicdetail.setZip(temp.getTextContent());
            } else if (nodeName.equals("field")) {
                publicdetail.setField(temp.getTextContent());
            } else if (nodeName.equals("idtype")) {
                String tmp = temp.getTextContent();
                // A missing or empty idtype counts as 0; for example an empty idtype element gives
                // 0, while whitespace text still reaches Integer.valueOf and throws.
                if (tmp == null || tmp.equals("")) {
                    tmp = "0";
                }
                publicdetail.setIdtype(Integer.valueOf(tmp));
            } else if (nodeName.equals("accounttype")) {
                String tmp = temp.getTextContent();
                // Same default as idtype: empty text becomes account type 0.
                if (tmp == null || tmp.equals("")) {
                    tmp = "0";
                }
                publicdetail.setAccounttype(Integer.valueOf(tmp));
            } else if (nodeName.equals("companyid")) {
                publicdetail.setCompanyId(temp.getTextContent());
            } else if (nodeName.equals("bigimage")) {
                publicdetail.setBigimage(temp.getTextContent());
            } else if (nodeName.equals("servicetel")) {
                publicdetail.setServicetel(temp.getTextContent());
            } else if (nodeName.equals("website")) {
                publicdetail.setWebsite(temp.getTextContent());
            } else if (nodeName.equals("apps")) {
                NodeList apps = temp.getChildNodes();
                for (int j = 0; j < apps.getLength(); j++) {
                    Node app = apps.item(j);
                    // Only children named app are read; whitespace text between them and other
                    // elements are skipped by the name test.
                    if (app.getNodeName().equals("app")) {
                        NodeList appc = app.getChildNodes();
                        for (int c = 0; c < appc.getLength(); c++) {
                            Node appCitem = appc.item(c);
                            String nodeName1 = appCitem.getNodeName();
                            // 多个应用的值以分号拼接
                            if (nodeName1.equals("applogo")) { // 应用
                                String applogo = publicdetail.getApplogo();
                                // TextUtils.isEmpty treats null and empty alike, so the first
                                // app's value is stored without a leading separator; for example
                                // logos L1 and L2 give L1;L2.
                                if (TextUtils.isEmpty(applogo)) {
                                    // An empty first value is replaced by the next one rather than
                                    // kept as an empty slot; for example an empty logo followed by
                                    // L2 gives L2, not ;L2.
                                    publicdetail.setApplogo(appCitem.getTextContent());
                                } else {
                                    publicdetail.setApplogo(applogo + ";" + appCitem.getTextContent());
                                }
                            } else if (nodeName1.equals("appurl")) { // 应用
                                String appurls = publicdetail.getAppurl();
                                if (TextUtils.isEmpty(appurls)) {
                                    publicdetail.setAppurl(appCitem.getTextContent());
                                } else {
                                    publicdetail.setAppurl(appurls + ";" + appCitem.getTextContent());
                                }
                            } else if (nodeName1.equals("appname")) {
                                // App names follow the same rule, and an app element missing one
                                // of the three children contributes nothing to that string.
                                String appnames = publicdetail.getAppname();
                                if (TextUtils.isEmpty(appnames)) {
                                    publicdetail.setAppname(appCitem.getTextContent());
                                } else {
                                    publicdetail.setAppname(appnames + ";" + appCitem.getTextContent());
                                }
                            }

                        }
                    }
                }
            }
        }

        return publicdetail;
    }
}
