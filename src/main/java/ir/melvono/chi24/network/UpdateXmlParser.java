/*
 * Parses an XML update feed from a stream and flattens it into a list of strings, three per update
 * element: its messageid, message and link, each taken from the first matching descendant's first
 * child node. A missing or empty field becomes "0" for messageid and an empty string for the
 * others. Each value passes through a TextView built from the Context before being added. If
 * parsing fails, the error is printed and whatever was collected so far is returned, which is an
 * empty list when the document itself cannot be read.
 */
package ir.melvono.chi24.network;

import android.content.Context;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpdateXmlParser {

	// Returns messageid, message and link of every <update> element, in that order
	public static List parseUpdates(Context context, InputStream xmlInput) {
		List ret = new ArrayList();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(xmlInput);
			Document doc = db.parse(is);

			// Merging adjacent text nodes lets item(0) below hold an element's whole text rather
			// than a fragment.
			doc.getDocumentElement().normalize();

			// Matches update elements at any depth, in document order; for example, two updates
			// give six strings, with the second update's messageid at index 3.
			NodeList nList = doc.getElementsByTagName("update");
			TextView[] messageIds = new TextView[nList.getLength()];
			TextView[] messages = new TextView[nList.getLength()];
			TextView[] links = new TextView[nList.getLength()];

			for (int i = 0; i < nList.getLength(); i++) {
				Node nNode = nList.item(i);
				// get messageIds TextField

				messageIds[i] = new TextView(context);
				messages[i] = new TextView(context);
				links[i] = new TextView(context);

				boolean exceptionOccurred = false;
				try {
					Element e1 = (Element) nNode;
					NodeList listMatches1 = e1.getElementsByTagName("messageid");
					// getElementsByTagName searches all descendants, so the first messageid
					// anywhere inside this update is used; if there is none, item(0) is null and
					// the dereference throws into the fallback.
					Element e = (Element) listMatches1.item(0);
					NodeList fstNm = e.getChildNodes();
					// An empty element such as <messageid/> has no child node, which also throws
					// and yields the default.
					messageIds[i].setText(((Node) fstNm.item(0)).getNodeValue());
				} catch (Exception e) {
					exceptionOccurred = true;
				}

				if (exceptionOccurred == true) {
					messageIds[i].setText("0");
					exceptionOccurred = false;
				}

				// get latestMessage TextField

				try {
					Element e1 = (Element) nNode;
					NodeList listMatches1 = e1.getElementsByTagName("message");
					Element e = (Element) listMatches1.item(0);
					NodeList lstNm = e.getChildNodes();
					messages[i].setText(((Node) lstNm.item(0)).getNodeValue());
				} catch (Exception e) {
					exceptionOccurred = true;
				}

				if (exceptionOccurred == true) {
					messages[i].setText("");
					exceptionOccurred = false;
				}
				// get latestMessagelink TextField
				try {
					Element e1 = (Element) nNode;
					NodeList listMatches1 = e1.getElementsByTagName("link");
					Element e = (Element) listMatches1.item(0);
					NodeList lstNm = e.getChildNodes();
					links[i].setText(((Node) lstNm.item(0)).getNodeValue());
				} catch (Exception e) {
					exceptionOccurred = true;
				}

				if (exceptionOccurred == true) {
					links[i].setText("");
					exceptionOccurred = false;
				}

				// return values
				ret.add(messageIds[i].getText().toString());
				ret.add(messages[i].getText().toString());
				ret.add(links[i].getText().toString());

			}
		} catch (Exception e) {
			// A failure after parsing begins keeps the entries already added to ret.
			System.out.println("Error : Moshkel dar Extract kardane XML" + e);
		}
		return ret;
	}
}
