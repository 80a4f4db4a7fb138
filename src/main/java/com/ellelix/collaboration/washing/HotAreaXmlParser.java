/*
 * Builds a HotArea from an XML stream by reading the attributes of the document's single top-level
 * node. getInstance lazily creates one shared parser with double-checked locking, and the Context
 * it takes is not kept. parse2 builds a DOM, turning off DOCTYPE declarations when the parser
 * supports that, then passes the root to parseNode. parseNode copies the areaId, areaTitle, pts
 * and desc attributes into a HotArea. Any failure is logged, and a freshly constructed HotArea is
 * returned instead of null.
 */
package com.ellelix.collaboration.washing;

import android.content.Context;

import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.washing.bean.HotArea;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 热点区域xml解析
 */

public class HotAreaXmlParser {
    /**
     * volatile makes a thread that skips the lock see a fully constructed instance.
     */
    private static volatile HotAreaXmlParser instance;
    private static final String TAG = "com.ellelix.collaboration.washing.b";

    private HotAreaXmlParser(Context context) {

    }

    public static HotAreaXmlParser getInstance(Context context) {
        if (instance == null) {
            synchronized (HotAreaXmlParser.class) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one parser.
                if (instance == null)
                    instance = new HotAreaXmlParser(context);
            }
        }
        return instance;
    }

    public HotArea parse2(InputStream inputStream) {
        HotArea hotArea = new HotArea();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // 禁止DOCTYPE声明，防止外部实体注入
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 解析器不支持该特性时沿用默认配置
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            Document dt = db.parse(inputStream);
            // 获取节点
            NodeList childNodes = dt.getChildNodes();

            // A Document's children are the root element plus any top-level comments or processing
            // instructions, so a file with a leading comment fails this test and the untouched
            // HotArea from the first line is returned.
            if (childNodes != null && childNodes.getLength() == 1) {
                int i = 0;
                Node the = childNodes.item(i);
                // Passing null makes parseNode create a new HotArea, which replaces the one built
                // above.
                hotArea = parseNode(null, the);
            }

        } catch (Exception e) {
            // Parse, I/O and cast errors all end here, and getMessage may be null.
            LogUtil.logWarn(TAG, e.getMessage());
        }
        return hotArea;
    }

    /**
     * 读取节点的 areaId、areaTitle、pts、desc 属性
     */
    public HotArea parseNode(HotArea area, Node node) {
        // A non-null area is filled in place, so attributes can be merged into an existing object.
        if (area == null)
            area = new HotArea();

        // Only element nodes can be cast here; any other node type throws ClassCastException.
        Element element = (Element) node;
        NamedNodeMap namedNodeMap = element.getAttributes();//解析属性

        // Attributes with any other name are skipped.
        for (int j = 0, size2 = namedNodeMap.getLength(); j < size2; j++) {
            Node node2 = namedNodeMap.item(j);
            String name2 = node2.getNodeName();
            String value2 = node2.getNodeValue();
            if ("areaId".equals(name2))
                area.setOid(value2);
            else if ("areaTitle".equals(name2))
                area.setName(value2);
            else if ("pts".equals(name2))
                area.setPts(value2, ",");
            else if ("desc".equals(name2)) {
                area.setDesc(value2);
            }
        }
        return area;
    }
}
