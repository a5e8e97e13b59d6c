package org.renvaren.app.lib.common.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// SAX parsing can be less resource intensive than DOM parsing. However, SAX is more complicated for
// developers to use. Parsing in SAX involves nested start and end element messages. This class is provided
// to reduce complexity for the developer. It does this by combining all the child text between start and end
// messages. In addition, it keeps track of the parent, grandparent, and great grandparent element names using
// several protected variables.
public abstract class XmlElementHandler extends DefaultHandler {

	private StringBuilder textBuffer = new StringBuilder();

	private Boolean active = false;
	private String elementName = "";
	protected String parentName = "";
	protected String grandparentName = "";
	protected String greatGrandparentName = "";

	protected abstract void onElementStart(String localName, Attributes attributes);

	protected abstract void onElementText(String localName, String text);

	@Override
	public void characters(char[] ch, int start, int length)
	{
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// Passes the qualified name, not the local name, so prefixed elements arrive with their
		// prefix.
		onElementText(qName, textBuffer.toString());
		// Cleared so a child's text never reaches its parent; a parent only receives text
		// following its last child.
		textBuffer.setLength(0);
		elementName = parentName;
		parentName = grandparentName;
		grandparentName = greatGrandparentName;
		// Only four levels are kept, so the level above the new grandparent is unknown until the
		// next start.
		greatGrandparentName = "";
	}

	@Override
	public void startElement(String uri, String localName,
	                         String qName, Attributes attributes)
	{
		greatGrandparentName = grandparentName;
		grandparentName = parentName;
		parentName = elementName;
		elementName = qName;
		onElementStart(elementName, attributes);
		// Discards text that came before this element so it is not reported as this element's
		// text.
		textBuffer.setLength(0);
	}
}
