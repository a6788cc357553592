/*
 * Picks the system font that suits the screen size and draws text centred on a point with it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CustomFonts
{
	private static Font font = Font.getDefaultFont();

	public CustomFonts(final int screenWidth, final int screenHeight)
	{
		// Screens narrower than 240 pixels on their short side take the small font
		if (Math.min(screenWidth, screenHeight) < 240)
		{
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		else
		{
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		}
	}

	/**
	 * Draw text centred on (x, y); the last four arguments are the callers' layout codes, which
	 * the system font does not need
	 */
	public static void drawText(final Graphics g, final String text,
		final int x, final int y, final int spacing, final int scale,
		final int colour, final int style)
	{
		g.setFont(font);
		g.setColor(0, 0, 0);
		g.drawString(text, x, y - font.getHeight() / 2, Graphics.TOP
			| Graphics.HCENTER);
	}
}
