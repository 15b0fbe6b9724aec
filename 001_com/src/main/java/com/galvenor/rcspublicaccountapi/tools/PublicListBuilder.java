/*
 * Maps one public-account list entry from XML into one of two beans. builder fills a PublicList,
 * and builderServices fills a PlatformServiceInfo from nearly the same tag set. builderServices
 * also copies pa_uuid into the address and joins repeated phone tags. Both walk the element's
 * children once through an if/else-if chain on tag name, so unknown tags and text nodes are
 * skipped. Empty numeric tags get fixed defaults before Integer.valueOf (recommendlevel 1, idtype
 * 0, accounttype -1), while an empty subscribestatus leaves the field untouched.
 */
package com.galvenor.rcspublicaccountapi.tools;

import android.text.TextUtils;

import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.chinamobile.app.utils.StringHelper;
import com.ixvono.business.model.PlatformServiceInfo;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * builder
 */
public class PublicListBuilder {
    public PublicListBuilder() {
    }

    /**
     * @param node 节点
     * @return
     */
    public PublicList builder(Node node) {
        PublicList publicList = new PublicList();
        NodeList contentList = node.getChildNodes();
        for (int j = 0; j < contentList.getLength(); j++) {
            Node content = contentList.item(j);
            String nodeName = content.getNodeName();
            // logo, name and intro pass through StringHelper.specialCharacterReplacement; pa_uuid
            // and companyid are stored raw.
            if (nodeName.equals("logo")) {
                publicList.setLogo(StringHelper.specialCharacterReplacement(content.getTextContent()));
            } else if (nodeName.equals("name")) {
                publicList.setName(StringHelper.specialCharacterReplacement(content.getTextContent()));
            } else if (nodeName.equals("pa_uuid")) {
                publicList.setPa_uuid(content.getTextContent());
            } else if (nodeName.equals("recommendlevel")) {
                String recommendlevel = content.getTextContent();
                if (recommendlevel == null || recommendlevel.equals("")) {
                    //设置1星公众号
                    recommendlevel = "1";
                }
                // Non-empty text must be a plain integer, otherwise Integer.valueOf throws
                // NumberFormatException and no entry is returned. The same holds for idtype and
                // accounttype.
                publicList.setRecommendlevel(Integer.valueOf(recommendlevel));
            } else if (nodeName.equals("idtype")) {
                String idtype = content.getTextContent();
                if (idtype == null || idtype.equals("")) {
                    idtype = "0";
                }
                publicList.setIdtype(Integer.valueOf(idtype));
            } else if (nodeName.equals("subscribetime")) {
                String subscribetime = content.getTextContent();
                if (subscribetime == null || subscribetime.equals("")) {
                    subscribetime = "";
                }

                // The subscribe time is what fills updatetime here, and an empty tag stores "".
                publicList.setUpdatetime(subscribetime);
            } else if (nodeName.equals("accounttype")) {
                String accounttype = content.getTextContent();
                if (accounttype == null || accounttype.equals("")) {
                    // An empty accounttype becomes -1 in both methods here, whereas
                    // PublicDetailBuilder uses 0 for the same case.
                    accounttype = "-1";
                }
                publicList.setAccounttype(Integer.valueOf(accounttype));
            } else if (nodeName.equals("subscribestatus")) {
                // An empty subscribestatus keeps the default.
                if (!TextUtils.isEmpty(content.getTextContent())) {
                    publicList.setSubscribestatus(Integer.valueOf(content.getTextContent()));
                }
            } else if (nodeName.equals("companyid")) {
                publicList.setCompanyId(content.getTextContent());
            } else if (nodeName.equals("intro")) {
                publicList.setIntro(StringHelper.specialCharacterReplacement(content.getTextContent()));
            }

        }

        return publicList;

    }

    /**
     * @param node 节点
     * @return
     */
    public PlatformServiceInfo builderServices(Node node) {
        // The parsing matches builder, but the target setters differ in case (setIdType,
        // setUpdateTime, setSubscribeStatus), and intro is stored as content.
        PlatformServiceInfo publicList = new PlatformServiceInfo();
        NodeList contentList = node.getChildNodes();
        for (int j = 0; j < contentList.getLength(); j++) {
            Node content = contentList.item(j);
            String nodeName = content.getNodeName();
            if (nodeName.equals("logo")) {
                publicList.setLogo(StringHelper.specialCharacterReplacement(content.getTextContent()));
            } else if (nodeName.equals("name")) {
                publicList.setName(StringHelper.specialCharacterReplacement(content.getTextContent()));
            } else if (nodeName.equals("pa_uuid")) {
                publicList.setPa_uuid(content.getTextContent());
                // The same pa_uuid text fills both pa_uuid and address.
                publicList.setAddress(content.getTextContent());
            } else if (nodeName.equals("recommendlevel")) {
                String recommendlevel = content.getTextContent();
                if (recommendlevel == null || recommendlevel.equals("")) {
                    //设置1星公众号
                    recommendlevel = "1";
                }
                publicList.setRecommendlevel(Integer.valueOf(recommendlevel));
            } else if (nodeName.equals("idtype")) {
                String idtype = content.getTextContent();
                if (idtype == null || idtype.equals("")) {
                    idtype = "0";
                }
                publicList.setIdType(Integer.valueOf(idtype));
            } else if (nodeName.equals("subscribetime")) {
                String subscribetime = content.getTextContent();
                if (subscribetime == null || subscribetime.equals("")) {
                    subscribetime = "";
                }

                publicList.setUpdateTime(subscribetime);
            } else if (nodeName.equals("accounttype")) {
                String accounttype = content.getTextContent();
                if (accounttype == null || accounttype.equals("")) {
                    accounttype = "-1";
                }
                publicList.setAccounttype(Integer.valueOf(accounttype));
            } else if (nodeName.equals("phone")) {

                // Each phone element is appended with a ';' separator, so phone tags 123 and 456
                // give "123;456". An empty stored value is replaced rather than appended to.
                String phones = publicList.getPhones();
                if (TextUtils.isEmpty(phones)) {
                    publicList.setPhones(content.getTextContent());
                } else {
                    publicList.setPhones(phones + ";" + content.getTextContent());
                }

            } else if (nodeName.equals("subscribestatus")) {
                if (!TextUtils.isEmpty(content.getTextContent())) {
                    publicList.setSubscribeStatus(Integer.valueOf(content.getTextContent()));
                }
            } else if (nodeName.equals("companyid")) {
                publicList.setCompanyId(content.getTextContent());
            } else if (nodeName.equals("intro")) {
                publicList.setContent(StringHelper.specialCharacterReplacement(content.getTextContent()));
            }

        }

        return publicList;

    }
}
