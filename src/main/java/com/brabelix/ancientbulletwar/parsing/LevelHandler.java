/*
 * Turns a level XML stream into a list of CompleteShape records through SAX callbacks.
 * startDocument resets a shared text buffer and the result list, and characters appends text to
 * the buffer. startElement opens a new record at each completeShape tag. endElement hands the
 * buffered text to the matching setter, files the record when its completeShape tag closes, and
 * empties the buffer. startDocument must run first, because the buffer and the list are null until
 * then.
 */
package com.brabelix.ancientbulletwar.parsing;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the completeShape entries of a level file.
 */
public class LevelHandler extends DefaultHandler {

	/**
	 * Collects the text seen since the previous end tag; endElement passes this text to a setter.
	 */
	StringBuilder builder;

	ArrayList<CompleteShape> completeShapeArrayList;

	/**
	 * Record being filled. It is null until the first completeShape opens, so field tags must sit
	 * inside one.
	 */
	CompleteShape currentCompleteShape;

	static final String LEVEL = "level";

	static final String COMPLETESHAPE = "completeShape";

	static final String VERTS = "verts";

	static final String SHAPE = "shape";

	static final String ISDYNAMIC = "isDynamic";

	static final String ROTATION = "rotation";

	static final String WIDTH = "width";

	static final String HEIGHT = "height";

	static final String SPEED = "speed";

	static final String XPROP = "xprop";

	static final String YPROP = "yprop";

	static final String PHYSICSANDID = "physicsandID";

	static final String MOVEMENT = "movement";

	public ArrayList<CompleteShape> getCompleteShapeArrayList() {
		return completeShapeArrayList;
	}

	/**
	 * The parser may split one text node over several calls, so the pieces are appended rather
	 * than stored.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	public void startDocument() throws SAXException {

		super.startDocument();
		builder = new StringBuilder();
		completeShapeArrayList = new ArrayList<CompleteShape>();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);
		// Creating objects
		if (localName.equals(COMPLETESHAPE)) {
			// Matching uses localName, which the parser fills in only when it is namespace-aware;
			// LevelController makes its parser that way.
			currentCompleteShape = new CompleteShape();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);
		if (localName.equals(XPROP)) {
			currentCompleteShape.setXprop(builder.toString());
		} else if (localName.equals(YPROP)) {
			currentCompleteShape.setYprop(builder.toString());
		} else if (localName.equals(HEIGHT)) {
			currentCompleteShape.setHeight(builder.toString());
		} else if (localName.equals(WIDTH)) {
			currentCompleteShape.setWidth(builder.toString());
		} else if (localName.equals(ROTATION)) {
			currentCompleteShape.setRotation(builder.toString());
		} else if (localName.equals(ISDYNAMIC)) {
			currentCompleteShape.setIsDynamic(builder.toString());
		} else if (localName.equals(SHAPE)) {
			currentCompleteShape.setShape(builder.toString());
		} else if (localName.equals(PHYSICSANDID)) {
			currentCompleteShape.setPhysicsandID(builder.toString());
		} else if (localName.equals(VERTS)) {
			currentCompleteShape.setVerts(builder.toString());
		} else if (localName.equals(MOVEMENT)) {
			currentCompleteShape.setMovement(builder.toString());
		} else if (localName.equals(SPEED)) {
			currentCompleteShape.setSpeed(builder.toString());
		}
		// This is a separate test, not part of the chain: completeShape has no setter, and the
		// record goes into the list only when its own tag closes.
		if (localName.equals(COMPLETESHAPE)) {
			completeShapeArrayList.add(currentCompleteShape);
		}
		// Reset on every end tag so one field's text never reaches the next setter call.
		builder.setLength(0);
	}

}
