/*
 * Builds byte-array request bodies: a single flag element, and an XML document that lists service
 * configurations. The two static builders share only the element-name constants, and neither uses
 * the singleton. getInstance lazily creates one instance that keeps the Context from its first
 * call; later calls return that same instance whatever context they pass.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.util.Xml;

import com.ixvono.common.utils.LogF;
import com.welravio.rcs.business.model.ServiceCfg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ServiceCfgUtils {

    private static final String TAG = "ServiceCfgUtils";
    public static final String SERVICELIST = "service-list";
    public static final String SERVICE = "service";
    public static final String NAME = "name";
    public static final String FLAG = "flag";
    public static final String INDEX = "index";
    public static final String ID = "id";
    private String terminalAndVersions = "";
    private Context mContext;
    private static ServiceCfgUtils serviceCfgUtils = null;

    private ServiceCfgUtils(final Context context) {
        mContext = context;
    }

    public static ServiceCfgUtils getInstance(final Context context) {
        if (serviceCfgUtils == null) {
            serviceCfgUtils = new ServiceCfgUtils(context);
        }
        return serviceCfgUtils;
    }

    public static String serviceEtag;

    /**
     * 生成增量xml消息头协议
     *
     * @param flag 唯一标识
     * @return byte[]字节流
     */
    public static byte[] getServiceCfgSerlizer(String flag) {
        byte[] body = null;
        try {
            // Wraps the given value in flag tags, so flag "abc" gives <flag>abc</flag>. The value
            // is appended as it is, and a null flag appends the text null.
            StringBuffer sb = new StringBuffer();
            sb.append("<");
            sb.append(FLAG);
            sb.append(">");
            sb.append(flag);
            sb.append("</");
            sb.append(FLAG);
            sb.append(">");
            // Encoded with the platform default charset; the log line prints the bytes as numbers,
            // not as text.
            body = sb.toString().getBytes();
            LogF.d(TAG, "增量修改body=" + Arrays.toString(body));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return body;

    }

    /**
     * 根据服务配置生成xml文档
     *
     * @return byte[]字节流
     */
    public static byte[] getPutServiceCfgSerlizer(Context context, List<ServiceCfg> serviceCfgList) {
        byte[] body = null;
        // A null or empty list returns null at once, without building any XML.
        if (serviceCfgList == null || (serviceCfgList != null && serviceCfgList.size() == 0)) {
            LogF.d(TAG, "本地邮箱配置为空!!!");
            return body;
        }
        XmlSerializer serializer = Xml.newSerializer();
        String s_cab_upp = "s-cab-upp";
        String xmlns = "xmlns";
        String urn_oma_xml_s_cab_user_prefs = "urn:oma:xml:s-cab:user-prefs";
        String SF = "sf";
        String urn_ietf_params_xml_ns_simple_filter = "urn:ietf:params:xml:ns:simple-filter";
        String UTF_8 = "UTF-8";
        String utf_8 = "utf-8";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Output is encoded as UTF-8 into an in-memory buffer, and startDocument writes the
            // declaration with standalone set to false.
            serializer.setOutput(baos, UTF_8);
            serializer.startDocument(utf_8, false);//表示创建一个xml文档
            serializer.startTag(null, s_cab_upp);
            // The root s-cab-upp element carries the user-prefs namespace as its default and binds
            // the sf prefix to the simple-filter namespace.
            serializer.attribute(null, xmlns,
                    urn_oma_xml_s_cab_user_prefs);
            serializer.attribute(null, xmlns + ":" + SF,
                    urn_ietf_params_xml_ns_simple_filter);
            serializer.startTag(null, SERVICELIST);
            String s_name = "name";
            String s_flag = "flag";
            String s_service = "service";
            String s_index = "index";
            // Each entry becomes a service element with an index attribute and name and flag
            // children. For one entry with index 1, name n and flag f, the list reads
            // <service-list><service
            // index="1"><name>n</name><flag>f</flag></service></service-list>.
            for (ServiceCfg mailBox : serviceCfgList) {
                serializer.startTag(null, SERVICE);
                serializer.attribute(null, INDEX, mailBox.getIndex());
                serializer.startTag(null, s_name);
                serializer.text(mailBox.getName());
                serializer.endTag(null, s_name);
                serializer.startTag(null, s_flag);
                serializer.text(mailBox.getFlag());
                serializer.endTag(null, s_flag);
                // s_service equals SERVICE, so this closes the tag opened at the top of the loop.
                serializer.endTag(null, s_service);
            }
            serializer.endTag(null, SERVICELIST);
            serializer.endTag(null, s_cab_upp);
            serializer.endDocument();
            // The bytes are taken only after endDocument, so an exception anywhere earlier leaves
            // body null and the caller receives null.
            body = baos.toByteArray();
            baos.close();
            LogF.d(TAG, "上传订阅业务body= " + Arrays.toString(body));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
}
