/*
 * Holds the single HAVi scene, its full-screen canvas and the Graphics2D used for drawing, all as
 * static state shared by the application. init must run before show, which makes the scene
 * visible, takes key focus and fetches the graphics; the drawing and font methods use that
 * graphics, so they need show to have run and destroy not to have run. Registered key listeners
 * get events through dispatchKeyEvent.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import org.dvb.ui.DVBBufferedImage;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public class Screen
{
	private static HScene scene;
	private static Graphics2D graphics;
	private static KeyEventForwarder keyHandler;
	private static Component canvas;
	private static Renderer renderer;
	private static ArrayList keyListeners;

	/**
	 * Alpha 0, so the scene and canvas backgrounds paint nothing over what lies beneath.
	 */
	private static final Color transparent = new Color(0, 0, 0, 0);

	public static void init(MessageQueue handler)
	{
		scene = createScene();
		canvas = createCanvas(handler);
		keyHandler = new KeyEventForwarder(handler);
		keyListeners = new ArrayList();

		scene.add(canvas);
		// The canvas covers a 1920 by 1080 area from the scene's origin.
		canvas.setBounds(0, 0, 1920, 1080);
		canvas.addKeyListener(keyHandler);

		ImageLoader.initTracker(canvas);
	}

	public static void destroy()
	{
		// Returns if init never ran or destroy already ran, so a second call does nothing.
		if (scene == null)
			return;

		if (graphics != null)
		{
			graphics.dispose();
			graphics = null;
		}

		canvas.removeKeyListener(keyHandler);
		keyHandler = null;

		scene.setVisible(false);
		scene.dispose();
		scene = null;
	}

	public static void show()
	{
		scene.setVisible(true);
		canvas.requestFocus();

		// Src makes later drawing replace pixels, alpha included, instead of blending with what is
		// there.
		graphics = (Graphics2D) canvas.getGraphics();
		graphics.setComposite(AlphaComposite.Src);
	}

	public static void addKeyListener(KeyListener listener)
	{
		keyListeners.add(listener);
	}

	public static void removeKeyListener(KeyListener listener)
	{
		keyListeners.remove(listener);
	}

	/**
	 * Buffers are DVBBufferedImages; destroyBuffer casts back to that type, so pass it only images
	 * made here.
	 */
	public static Image createImageBuffer(int width, int height)
	{
		Log.write(1, "Creating buffer:", width, height);
		return new DVBBufferedImage(width, height);
	}

	public static void destroyBuffer(Image buffer)
	{
		if (buffer != null)
		{
			Log.write(1, "Destroying buffer");
			buffer.flush();
			((DVBBufferedImage) buffer).dispose();
		}
	}

	public static void setFont(Font font)
	{
		graphics.setFont(font);
	}

	public static void drawText(String text, int x, int y)
	{
		graphics.drawString(text, x, y);
	}

	public static int getTextWidth(Font font, String text)
	{
		return graphics.getFontMetrics(font).stringWidth(text);
	}

	public static int getAscent(Font font)
	{
		return graphics.getFontMetrics(font).getAscent();
	}

	public static int getFontHeight(Font font)
	{
		return graphics.getFontMetrics(font).getHeight();
	}

	public static void drawImageRegion(Image image, int dstLeft, int dstTop, int dstRight, int dstBottom,
		int imgLeft, int imgTop, int imgRight, int imgBottom)
	{
		graphics.drawImage(image, dstLeft, dstTop, dstRight, dstBottom,
			imgLeft, imgTop, imgRight, imgBottom, null);
	}

	public static void clearArea(int x, int y, int w, int h)
	{
		// Clear zeroes colour and alpha inside the rectangle; the earlier composite is restored so
		// later drawing keeps its mode.
		Composite orig = graphics.getComposite();
		graphics.setComposite(AlphaComposite.Clear);
		graphics.fillRect(x, y, w, h);
		graphics.setComposite(orig);
	}

	public static void syncToolkit()
	{
		Toolkit.getDefaultToolkit().sync();
	}

	private static HScene createScene()
	{
		HScene scene = HSceneFactory.getInstance().getDefaultHScene();
		scene.setBackground(transparent);
		return scene;
	}

	private static Component createCanvas(MessageQueue handler)
	{
		Component canvas = new PaintMessenger(handler);
		canvas.setBackground(transparent);
		return canvas;
	}

	static void dispatchKeyEvent(KeyEvent e, int type)
	{
		// The loops run over a copy of the listeners, so a listener that adds or removes one while
		// the event is dispatched does not upset them. Event types other than the three below are
		// ignored.
		ArrayList keyListeners = new ArrayList(Screen.keyListeners);
		if (type == KeyEvent.KEY_PRESSED)
		{
			for (int i = 0, count = keyListeners.size(); i < count; ++i)
				((KeyListener) keyListeners.get(i)).keyPressed(e);
		}
		else if (type == KeyEvent.KEY_RELEASED)
		{
			for (int i = 0, count = keyListeners.size(); i < count; ++i)
				((KeyListener) keyListeners.get(i)).keyReleased(e);
		}
		else if (type == KeyEvent.KEY_TYPED)
		{
			for (int i = 0, count = keyListeners.size(); i < count; ++i)
				((KeyListener) keyListeners.get(i)).keyTyped(e);
		}
	}

	static void flushRenderer()
	{
		// Does nothing while no renderer is set; otherwise the renderer paints through the shared
		// graphics.
		if (renderer == null)
			return;

		renderer.paint(graphics);
	}
}
