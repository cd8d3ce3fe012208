/*
 * SAX handler that fills an AreaRepository as the XML streams past. Each province element becomes
 * a State, built from its name and id attributes, added to the repository and kept as the current
 * one. Each later c_item element becomes a Zone, built from its name, post_code and area_code
 * attributes, and is added to that current State. The current element name is set in startElement
 * and cleared in endElement, so characters can tell which element it is inside.
 */
package com.cydalor.parse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ZoneXmlHandler extends DefaultHandler
{
  private AreaRepository areas = null;

  private State currentState = null;

  private String currentElement = null;

  public ZoneXmlHandler(AreaRepository areas)
  {
    this.areas = areas;
  }

  public final void characters(char[] ch, int start, int length)
  {
    if ((this.currentElement == null) || 
      (this.currentElement.length() <= 0) || 
      (this.currentElement.equals("softwareintroduction")) || 
      (this.currentElement.equals("termsofservice")) || 
      (this.currentElement.equals("disclaimer")));
  }

  public final void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    super.endElement(uri, localName, qName);
    this.currentElement = null;
  }
  public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    super.startElement(uri, localName, qName, attributes);

    if (localName.equals("province")) {
      String name = attributes.getValue("name");
      String code = attributes.getValue("id");
      State state = new State(name, code);

      this.areas.addState(state);
      this.currentState = state;
    } else if (localName.equals("c_item")) {
      String cityName = attributes.getValue("name");
      String postCode = attributes.getValue("post_code");
      String areaCode = attributes.getValue("area_code");
      // A c_item seen before any province is dropped, because there is no State to attach it to.
      if (this.currentState != null)
      {
        Zone zone = new Zone(cityName, postCode, areaCode);
        this.currentState.addZone(zone);
      }
    }

    // Set after the branches, so it names the element just opened until its endElement sets it
    // back to null.
    this.currentElement = localName;
  }
}
