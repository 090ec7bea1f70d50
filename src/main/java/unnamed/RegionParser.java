/*
 * Builds display glyphs from parser callbacks. setAttribute copies each attribute into a shared
 * field, chosen by the attribute name and the current element name. endElement then builds a tile,
 * image glyph, rectangle, frame entry or sequence glyph from whatever those fields hold, and no
 * field is reset between elements. Images are loaded when image elements arrive and are kept by
 * name until releaseImages flushes them. glyphIndex numbers the glyphs of every kind in document
 * order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

public class RegionParser extends StatusInfo {
	private ComponentContainer screen;
	private HashMap images;
	private String name;
	private String imageName;
	private int glyphX;
	private int glyphY;
	private int glyphWidth;
	private int glyphHeight;
	private int alpha;
	private int glyphIndex;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	private int colorR;
	private int colorG;
	private int colorB;
	private int colorA;
	private ImageTile region;
	private ListBundle frameSequence;
	private ArrayList glyphs;
	private ArrayList sequenceGlyphs;
	private ArrayList divideFrames;
	private ArrayList frameCounts;

	public RegionParser(ComponentContainer container) {
		screen = container;

		images = new HashMap();
		glyphIndex = 0;
		glyphs = new ArrayList();
		sequenceGlyphs = new ArrayList();
		frameCounts = new ArrayList();
		divideFrames = new ArrayList();
	}

	public void startElement(String name) {
		super.startElement(name);
		// Each sequenceGlyph start gets a new ListBundle, so frames from an earlier sequence are
		// not carried over.
		if (name.equals("sequenceGlyph")) {
			frameSequence = new ListBundle(this);
		}
	}

	public void endElement(String name) {
		if (name.equals("region")) {
			// The tile uses the image stored under the last image attribute, and an unknown name
			// gives a null image. The new tile replaces region, which later imageGlyph and frame
			// elements use.
			region = new ImageTile(getImage(imageName), this.name, regionX, regionY, regionWidth, regionHeight);
		} else if (name.equals("imageGlyph")) {
			glyphs.add(new ImageGlyph(screen, region, glyphX, glyphY, glyphWidth, glyphHeight, alpha, glyphIndex));
			++glyphIndex;
		} else if (name.equals("rectangleGlyph")) {
			// java.awt.Color throws IllegalArgumentException if any of the last colorR, colorG,
			// colorB or colorA values is outside 0 to 255.
			glyphs.add(new Rectangle(screen, glyphX, glyphY, glyphWidth, glyphHeight, new Color(colorR, colorG, colorB, colorA), alpha, glyphIndex));
			++glyphIndex;
		} else if (name.equals("frame")) {
			// A frame records the current region and the last x, y and alpha, which may come from
			// any earlier element.
			frameSequence.addImageTile(region);
			frameSequence.addXOffset(glyphX);
			frameSequence.addYOffset(glyphY);
			frameSequence.addAlpha(alpha);
		} else if (name.equals("sequenceGlyph")) {
			sequenceGlyphs.add(new SequenceGlyph(screen, frameSequence.imageTileArray(), frameSequence.xOffsetArray(), frameSequence.yOffsetArray(), frameSequence.alphaArray(), glyphIndex));
			// frameCounts gets one entry for each sequence glyph, in the same order as
			// sequenceGlyphs.
			frameCounts.add(new Integer(frameSequence.imageTileArray().length));
			++glyphIndex;
		}
	}

	public void setAttribute(String name, String value) {
		super.setAttribute(name, value);
		if (elementName.equals("sequenceGlyph") && name.equals("divideFrame")) {
			this.divideFrames.add(new Integer(Integer.parseInt(value)));
		} else if (elementName.equals("image") && name.equals("location")) {
			URL url = resolveUrl(value);
			Log2.log("image url = " + url, 300);
			// The image is stored under the current name field. A name attribute must come before
			// location on the same element, or the image is filed under an earlier name.
			images.put(this.name, ImageLoader.loadImageSafely(url));
		} else if (name.equals("name")) {
			this.name = value;
		} else if (name.equals("image")) {
			this.imageName = value;
		} else if (name.equals("x")) {
			// Inside region elements, x, y, width and height set the tile rectangle. In any other
			// element they set the glyph or frame values. A value that is not a number makes
			// parseInt throw NumberFormatException.
			if (!elementName.equals("region")) {
				glyphX = Integer.parseInt(value);
			} else {
				this.regionX = Integer.parseInt(value);
			}
		} else if (name.equals("y")) {
    		if (!elementName.equals("region")) {
    			glyphY = Integer.parseInt(value);
    		} else {
    			this.regionY = Integer.parseInt(value);
    		}
    	} else if (name.equals("width")) {
    		if (!elementName.equals("region")) {
    			glyphWidth = Integer.parseInt(value);
    		} else {
    			this.regionWidth = Integer.parseInt(value);
    		}
    	} else if (name.equals("height")) {
    		if (!elementName.equals("region")) {
    			glyphHeight = Integer.parseInt(value);
    		} else {
    			this.regionHeight = Integer.parseInt(value);
    		}
    	} else if (name.equals("alpha")) {
    		this.alpha = Integer.parseInt(value);
        } else if (name.equals("colorR")) {
        	this.colorR = Integer.parseInt(value);
        } else if (name.equals("colorG")) {
    		this.colorG = Integer.parseInt(value);
    	} else if (name.equals("colorB")) {
    		this.colorB = Integer.parseInt(value);
    	} else if (name.equals("colorA")) {
    		this.colorA = Integer.parseInt(value);
    	}
	}

	private URL resolveUrl(String url) {
		try {
			if(url.startsWith("vfs://")){
				File file = new File(System.getProperty("bluray.vfs.root") + File.separator + toDirectoryPath(url.substring("vfs://".length())));
				return file.toURL();
			} else {
				return new URL(url);
			}
		} catch(Throwable t){
			Log2.log(t);
			return null;
		}
	}

	private String toDirectoryPath(String path) {
		StringTokenizer tokens = new StringTokenizer(path, "/");
		String result = "";
		while (tokens.hasMoreTokens()) {
			result = result + tokens.nextToken() + File.separator;
		}
		return result;
	}

	public int[] getDivideFrames() {
		return toIntArray(this.divideFrames);
	}

	public SequenceGlyph[] getSequenceGlyphs() {
		return (SequenceGlyph[]) this.sequenceGlyphs.toArray(new SequenceGlyph[this.sequenceGlyphs.size()]);
	}

	public int[] getFrameCounts() {
		return toIntArray(this.frameCounts);
	}

	public LayeredGraphic[] getGlyphs() {
		return (LayeredGraphic[]) glyphs.toArray(new LayeredGraphic[glyphs.size()]);
	}

	private Image getImage(String name) {
		return (Image) images.get(name);
	}

	public void releaseImages() {
		if (images != null) {
			Collection imageCollection = images.values();
			Image[] loadedImages = (Image[]) imageCollection.toArray(new Image[imageCollection.size()]);
			for (int index = 0; index < loadedImages.length; ++index) {
				ImageLoader.flushImage(loadedImages[index]);
			}
		}
	}

	public static int[] toIntArray(ArrayList list) {
		// The list must hold only Integer values. [3, 5] becomes {3, 5}.
		Integer[] integerArray = (Integer[]) list.toArray(new Integer[list.size()]);
		int[] intArray = new int[integerArray.length];
		for (int index = 0; index < integerArray.length; ++index) {
			intArray[index] = integerArray[index].intValue();
		}
		return intArray;
	}
}
