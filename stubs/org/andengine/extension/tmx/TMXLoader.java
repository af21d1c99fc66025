// Stand-in for AndEngine's TMX extension: parses a Tiled .tmx asset into layers and object groups;
// tilesets and tile data are ignored (there is no renderer).
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, VertexBufferObjectManager pVertexBufferObjectManager) {
		mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			required(map, "width");
			required(map, "height");
			final int tileWidth = required(map, "tilewidth");
			final int tileHeight = required(map, "tileheight");
			final TMXTiledMap tmxTiledMap = new TMXTiledMap();
			for (Element layer : children(map, "layer")) {
				tmxTiledMap.getTMXLayers().add(new TMXLayer(required(layer, "width") * tileWidth, required(layer, "height") * tileHeight));
			}
			for (Element group : children(map, "objectgroup")) {
				required(group, "width");
				required(group, "height");
				final TMXObjectGroup tmxObjectGroup = new TMXObjectGroup();
				for (Element property : properties(group)) {
					tmxObjectGroup.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(property.getAttribute("name"), property.getAttribute("value")));
				}
				for (Element object : children(group, "object")) {
					final TMXObject tmxObject = new TMXObject(toInt(object, "x"), toInt(object, "y"), toInt(object, "width"), toInt(object, "height"));
					for (Element property : properties(object)) {
						tmxObject.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), property.getAttribute("value")));
					}
					tmxObjectGroup.getTMXObjects().add(tmxObject);
				}
				tmxTiledMap.getTMXObjectGroups().add(tmxObjectGroup);
			}
			return tmxTiledMap;
		} catch (IOException | SAXException | ParserConfigurationException | NumberFormatException e) {
			throw new TMXLoadException(e);
		}
	}

	private static ArrayList<Element> children(Element pParent, String pTagName) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(pTagName)) {
				children.add((Element) node);
			}
		}
		return children;
	}

	// The <property> elements of the element's own <properties>, not of its children's.
	private static ArrayList<Element> properties(Element pElement) {
		final ArrayList<Element> properties = new ArrayList<Element>();
		for (Element element : children(pElement, "properties")) {
			properties.addAll(children(element, "property"));
		}
		return properties;
	}

	// The sizes in tiles that a map, its layers and its object groups must give; a missing one fails the load.
	private static int required(Element pElement, String pName) {
		return Integer.parseInt(pElement.getAttribute(pName));
	}

	// Tiled may write fractional coordinates; they are truncated. A missing attribute is 0.
	private static int toInt(Element pElement, String pName) {
		final String value = pElement.getAttribute(pName);
		return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
	}
}
