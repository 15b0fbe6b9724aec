/*
 * Builds HTTP requests: query parameters collected by addGetParam are appended to the URL when
 * newRequest wraps the URL, headers and body into a BaseJsonRequest with its callbacks. BodyNode
 * describes an XML body as a tree of tags, each with at most one attribute and optional text, and
 * toString serializes that tree depth-first through Android's XmlSerializer with the XML
 * declaration stripped. MimeBodyNode instead keeps a list of parts and writes them as
 * boundary-delimited text.
 */
package core.httpmail.control.requestbuild;

import android.util.Xml;

import com.android.volley.Response;

import core.helper.net.BaseJsonRequest;
import core.helper.net.HttpUrlHelper;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Url请求创建者
 */
public class RequestBuilder {


    /**
     * Get参数集合
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * 添加Get请求参数
     *
     * @param key   参数名
     * @param value 参数值
     */
    public void addGetParam(String key, String value) {
        // params is a LinkedHashMap, so the query string keeps insertion order; adding an existing
        // key replaces its value but keeps its first position.
        params.put(key, value);
    }


    /**
     * 创建请求的实体类
     *
     * @param url           请求连接
     * @param method        请求的Http Method
     * @param listener      请求成功回调
     * @param errorListener 请求失败回调
     * @param headers       Http请求头
     * @param body          Http请求体
     * @return 请求实体对象
     */
    public BaseJsonRequest newRequest(String url, int method, Response.Listener<JSONObject> listener,
                                      Response.CommonListener errorListener, Map<String, String> headers, String body) {
        // The collected params are never cleared in this class, so every later newRequest on the
        // same builder also carries them.
        if (!params.isEmpty()) {
            url = HttpUrlHelper.getUrlWithQueryString(url, params);
        }
        // A null body is sent as an empty string rather than passed on as null.
        if (body == null) {
            body = "";
        }


        return new BaseJsonRequest(url, headers, body, listener, errorListener);
    }

    /**
     * 类型描述实体类
     */
    public static class Tag {

        /**
         * Http请求体类型
         */
        public static final String STRING = "string";
        /**
         * Plain string names for value types; nothing in this class reads them.
         */
        public static final String OBJ = "object";
        public static final String ARRAY = "array";
        public static final String INT = "int";
        public static final String LONG = "long";
        public static final String FLOAT = "float";
    }

    /**
     * 请求数据体描述类
     */
    public static class BodyNode {


        /**
         * 标签名
         */
        private String tag;

        /**
         * 属性名
         */
        private String attributeName;

        /**
         * 属性值
         */
        private String attributeValue;

        /**
         * 标签值
         */
        private String text;


        /**
         * 子节点集合
         */
        private final List<BodyNode> bodyNodes = new ArrayList<BodyNode>();

        public BodyNode() {
        }

        /**
         * 创建子节点描述
         *
         * @param tag            标签名
         * @param attributeName  属性名
         * @param attributeValue 属性值
         * @param text           标签值
         */
        public BodyNode(String tag, String attributeName, String attributeValue, String text) {
            this.tag = tag;
            this.attributeName = attributeName;
            this.attributeValue = attributeValue;
            this.text = text;
        }

        public List<BodyNode> getBodyNodes() {
            return bodyNodes;
        }

        /**
         * 添加子节点
         *
         * @param bodyNode 子节点
         */
        public void addBodyNodes(BodyNode bodyNode) {
            // Children are written in the order they were added.
            bodyNodes.add(bodyNode);
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Serializes this node and its whole subtree as XML.
            return buildRequestBody(this);
        }

        /**
         * 构造根节点Xml字符串
         *
         * @param body 请求数据体描述对象
         * @return Xml字符串
         */
        public String buildRequestBody(BodyNode body) {

            // A null node yields an empty string, whereas a serializer error below yields null.
            if (body == null) {
                return "";
            }

            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();

            try {

                xmlSerializer.setOutput(stringWriter);
                xmlSerializer.startDocument("utf-8", null);


                // Only the root's tag is written; its attribute and text fields are ignored here,
                // unlike children in parseNode.
                xmlSerializer.startTag("", body.getTag());
                parseNode(body.getBodyNodes(), xmlSerializer);

                xmlSerializer.endTag("", body.getTag());
                xmlSerializer.endDocument();
                stringWriter.toString();
                stringWriter.toString().replaceFirst("<\\?xml([^>]+)>", "");
                // The regex removes the first <?xml ...> declaration written by startDocument.
                // Example: root tag req with child BodyNode("a", "id", "1", "x") gives <req><a
                // id="1">x</a></req>.
                return stringWriter.toString().replaceFirst("<\\?xml([^>]+)>", "");

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only after one of the exceptions above was printed, so callers must handle a
            // null body string.
            return null;
        }

        /**
         * 构造子节点字符串
         *
         * @param bodyNodes 子节点
         * @param xml       基于SAX的Xml序列化对象
         * @throws IllegalArgumentException java Exception
         * @throws IllegalStateException    java Exception
         * @throws IOException              java Exception
         */
        private void parseNode(List<BodyNode> bodyNodes, XmlSerializer xml) throws IllegalArgumentException,
                IllegalStateException, IOException {


            // An empty child list writes nothing and ends the recursion for that branch.
            if (!bodyNodes.isEmpty()) {
                int size = bodyNodes.size();
                for (int i = 0; i < size; i++) {
                    BodyNode node = bodyNodes.get(i);
                    String tag = node.getTag();
                    xml.startTag("", tag);

                    String attributeName = node.getAttributeName();
                    // A node can carry at most one attribute; with a null name the value is not
                    // written.
                    if (attributeName != null) {
                        xml.attribute("", attributeName, node.getAttributeValue());
                    }


                    String text = node.getText();
                    if (text != null) {
                        xml.text(text);
                    }

                    // Nested children are written before this tag is closed, giving depth-first
                    // output that mirrors the tree.
                    parseNode(node.getBodyNodes(), xml);

                    xml.endTag("", tag);
                }
            }


        }


    }


    /**
     * Inherits the XML fields of BodyNode, but its own toString writes only the parts in
     * mimeBodyNodes, so XML children added through addBodyNodes are not output by it.
     */
    public static class MimeBodyNode extends BodyNode {

        String bundary;
        String contentDisposition;
        String contentType;
        String contentDispositionValue;

        private final List<MimeBodyNode> mimeBodyNodes = new ArrayList<MimeBodyNode>();

        public MimeBodyNode() {
        }

        /**
         * Example: a child built as ("b", "form-data", null, "v") writes --b, then
         * Content-Disposition: form-data, a blank line, then v.
         */
        public MimeBodyNode(String bundary, String contentDisposition, String contentType, String contentDispositionValue) {
            this.bundary = bundary;
            this.contentDisposition = contentDisposition;
            this.contentType = contentType;
            this.contentDispositionValue = contentDispositionValue;
        }


        public List<MimeBodyNode> getMimeBodyNodes() {
            return mimeBodyNodes;
        }


        /**
         * 添加子节点
         *
         * @param mimeBodyNode 子节点
         */
        public void addMimeBodyNodes(MimeBodyNode mimeBodyNode) {
            mimeBodyNodes.add(mimeBodyNode);
        }


        /**
         * 构造Mime请求体字符串
         *
         * @return Mime字符串
         */

        @Override
        public String toString() {
            // This node's own boundary and headers are not written; each child supplies its
            // boundary line, and nested parts of a child are not visited.
            StringBuffer stringBuffer = new StringBuffer();
            for (MimeBodyNode mimeBodyNode : mimeBodyNodes) {
                // Lines end with a bare newline character. Example: a part with boundary b, no
                // headers and value v produces --b, newline, v, newline.
                stringBuffer.append("--" + mimeBodyNode.bundary + "\n");
                if (mimeBodyNode.contentDisposition != null) {
                    // The blank line comes after the Content-Type header, if any, so both headers
                    // precede it. Example: disposition "form-data" and type "text/plain" give
                    // "Content-Disposition: form-data", "Content-Type: text/plain", an empty line.
                    stringBuffer.append("Content-Disposition: " + mimeBodyNode.contentDisposition + "\n");
                }
                if (mimeBodyNode.contentType != null) {
                    stringBuffer.append("Content-Type: " + mimeBodyNode.contentType + "\n");
                }
                if (mimeBodyNode.contentDisposition != null) {
                    stringBuffer.append("\n");
                }

                // The output stops after the last part's value; no closing boundary line is
                // appended by this method.
                if (mimeBodyNode.contentDispositionValue != null) {
                    stringBuffer.append(mimeBodyNode.contentDispositionValue + "\n");
                }

            }

            return stringBuffer.toString();

        }
    }
}
