/*
 * Keeps one off-screen image and its Graphics2D as static state, to be drawn into and then copied
 * onto the Screen. createBuffer must run before the other methods; it starts the graphics in Src
 * mode, and disposeBuffer releases both the graphics and the image.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

public class ScreenBuffer
{
	public static Image buffer;
	public static Graphics2D graphics;

	private static int width, height;

	public static void createBuffer(int w, int h)
	{
		buffer = Screen.createImageBuffer(w, h);
		graphics = (Graphics2D) buffer.getGraphics();

		width = w;
		height = h;

		useSrc();
	}

	public static void drawBufferArea(int x, int y, int w, int h)
	{
		// Only width and height are checked against the buffer, not position; with a 100 by 50
		// buffer, w 120 throws.
		if (w > width || h > height)
			throw new IllegalArgumentException("Attempting to draw area larger than buffer");


		// Copies the buffer's top-left w by h area to (x, y) on screen.
		Screen.drawImageRegion(buffer, x, y, x + w, y + h,
			0, 0, w, h);
	}

	public static void blitBufferArea(int x, int y, int w, int h)
	{
		if (w > width || h > height)
			throw new IllegalArgumentException("Attempting to draw area larger than buffer");

		// Copies the same rectangle, at the same position, from buffer to screen.
		Screen.drawImageRegion(buffer,
			x, y, x + w, y + h,
			x, y, x + w, y + h);
	}

	public static void disposeBuffer()
	{
		if (graphics != null)
		{
			graphics.dispose();
			graphics = null;
		}

		if (buffer != null)
		{
			Screen.destroyBuffer(buffer);
			buffer = null;
		}
	}

	public static void setClipRect(int x, int y, int w, int h)
	{
		graphics.setClip(x, y, w, h);
	}

	public static void clearClip()
	{
		graphics.setClip(null);
	}

	public static void clearRect(int x, int y, int w, int h)
	{
		Composite orig = graphics.getComposite();
		graphics.setComposite(AlphaComposite.Clear);
		graphics.fillRect(x, y, w, h);
		graphics.setComposite(orig);
	}

	public static void useSrcOver()
	{
		graphics.setComposite(AlphaComposite.SrcOver);
	}

	public static void useSrc()
	{
		graphics.setComposite(AlphaComposite.Src);
	}

	public static void translateOrigin(int x, int y)
	{
		// Translations add up on the shared graphics until reversed by the caller.
		graphics.translate(x, y);
	}
}
