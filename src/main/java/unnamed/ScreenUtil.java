/*
 * Static helpers shared by the screens: screen dimensions and a sound flag, a bounds check that
 * reports through hitFlag, a random integer in a range, bilinear image scaling over ARGB pixel
 * arrays, and word wrapping of text to a pixel width. scaleImage reads the source pixels and maps
 * each destination column and row to a fixed-point source position, then blends the neighbouring
 * source pixels. wrapText walks the text from space to space and fills each line until the next
 * word would overflow it.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class ScreenUtil
{
	/** Width of screen */
	public static int screenWidth = 240;

	/** Height of screen */
	public static int screenHeight = 320;

	public static int screenSize = 320;

	public static boolean sfxEnabled = true;

	/** False until the MIDlet has laid out the ad bands; screens ignore input until then */
	public static boolean inputReady = false;

	/** Whether the top and bottom ad bands are shown */
	public static boolean adsEnabled = true;

	/** Half the gap between the two centred lines of the size notice */
	public static int textSpacing = 10;

	/** Result of compareBounds */
	public static boolean hitFlag = true;

	/**
	 * Store the new size reported by a canvas as the shared screen size
	 */
	public static void updateScreenSize(final int oldWidth,
		final int oldHeight, final int newWidth, final int newHeight)
	{
		screenWidth = newWidth;
		screenHeight = newHeight;
	}

	/**
	 * Compare boundaries
	 * 
	 * @param x1
	 *            X boundary for shape one
	 * @param y1
	 *            Y boundary for shape one
	 * @param x2
	 *            X boundary for shape two
	 * @param y2
	 *            Y boundary for shape two
	 */
	public static void compareBounds(final int x1, final int y1,
		final int x2, final int y2)
	{
		// Shapes count as hitting when either coordinate matches exactly; no ranges or sizes are
		// compared.
		if ((x1 == x2) || (y1 == y2))
		{
			hitFlag = true;
		}
		else
		{
			hitFlag = false;
		}
	}

	/**
	 * Get random number with in range
	 * 
	 * @param minRange
	 *            Minimum range
	 * @param maxRange
	 *            Maximum range
	 * @return int Random number
	 */
	public static int randomInRange(final int minRange,
		final int maxRange)
	{
		final Random random = new Random();
		// The result runs from minRange up to maxRange - 1; equal bounds make realMax zero, and
		// the modulo then throws ArithmeticException.
		final int realMax = maxRange - minRange;
		return minRange + (Math.abs(random.nextInt()) % realMax);
	}

	/**
	 * Scale image to different size
	 * 
	 * @param src
	 *            Image to scale
	 * @param dstWidth
	 *            Destination width
	 * @param dstHeight
	 *            Destination height
	 * @return Scaled image
	 */
	public static Image scaleImage(final Image src, final int dstWidth,
		final int dstHeight)
	{
		final int[] input = new int[src.getHeight() * src.getWidth()];

		// Get RGB data from Image
		src.getRGB(input, 0, src.getWidth(), 0, 0, src.getWidth(),
			src.getHeight());

		// Scale using RGB data
		int[] output = new int[dstWidth * dstHeight];

		final int srcWidth = src.getWidth();
		final int[] xmap = new int[dstWidth];
		// Source x positions are fixed point with 4 fractional bits, so maxSrcX is the last source
		// column times 16, the largest position allowed.
		final int maxSrcX = srcWidth - 1 << 4;
		int i = 0;
		while (i < dstWidth)
		{
			// Maps the centre of destination column i to a source position:
			// (2i+1)*srcWidth*8/dstWidth equals (i+0.5)*srcWidth/dstWidth*16, and subtracting 8
			// moves back half a pixel. Halving a 4-wide source to 2, column 0 gives 32/2-8 = 8,
			// which is source x 0.5.
			xmap[i] = ((i << 1) + 1) * srcWidth << 3;
			xmap[i] /= dstWidth;
			xmap[i] -= 8;
			// Clamping keeps edge columns inside the source; at maxSrcX the fraction is zero, so no
			// column past the last is read.
			if (xmap[i] < 0)
			{
				xmap[i] = 0;
			}
			else
			{
				if (xmap[i] > maxSrcX)
				{
					xmap[i] = maxSrcX;
				}
			}
			++i;
		}
		final int srcHeight = src.getHeight();
		final int[] ymap = new int[dstHeight];
		final int maxSrcY = srcHeight - 1 << 4;
		i = 0;
		while (i < dstHeight)
		{
			// Rows use the same fixed-point mapping as columns.
			ymap[i] = ((i << 1) + 1) * srcHeight << 3;
			ymap[i] /= dstHeight;
			ymap[i] -= 8;
			if (ymap[i] < 0)
			{
				ymap[i] = 0;
			}
			else
			{
				if (ymap[i] > maxSrcY)
				{
					ymap[i] = maxSrcY;
				}
			}
			++i;
		}
		final int[] sx = new int[2];
		final int[] sy = new int[2];
		final int[] px = new int[2];
		final int[] py = new int[2];
		int dstY = 0;
		while (dstY < dstHeight)
		{
			// The high bits give the upper source row and the low 4 bits give its weight out of
			// 16; a zero fraction reuses the same row, so the row below is never touched.
			sy[0] = (ymap[dstY] >>> 4);
			py[1] = (ymap[dstY] & 0xF);
			py[0] = 16 - py[1];
			sy[1] = ((py[1] == 0) ? sy[0] : (sy[0] + 1));
			int dstX = 0;
			while (dstX < dstWidth)
			{
				sx[0] = (xmap[dstX] >>> 4);
				px[1] = (xmap[dstX] & 0xF);
				px[0] = 16 - px[1];
				sx[1] = ((px[1] == 0) ? sx[0] : (sx[0] + 1));
				int a;
				int r;
				int g;
				int b;
				int area = a = r = g = b = 0;
				int outAlpha = 0;
				for (int ny = 0; ny < 2; ++ny)
				{
					for (int nx = 0; nx < 2; ++nx)
					{
						// Each of up to four neighbours is weighted by the product of its x and y
						// weights, and the weights that count always sum to 256.
						if ((py[ny] != 0) && (px[nx] != 0))
						{
							final int q = px[nx] * py[ny];
							area += q;
							final int idx = sx[nx] + sy[ny] * srcWidth;
							final int rgba = input[idx];
							int alpha = rgba >>> 24;
							// Weighting each colour channel by alpha times area means transparent
							// pixels add nothing to the colour.
							alpha *= q;
							if (alpha != 0)
							{
								final int R = rgba >>> 16 & 0xFF;
								final int G = rgba >>> 8 & 0xFF;
								final int B = rgba & 0xFF;
								a += alpha;
								r += R * alpha;
								g += G * alpha;
								b += B * alpha;
							}
						}
					}
				}
				// Colour is averaged over the weighted alpha and alpha over the full weight, so a
				// fully transparent neighbourhood stays 0 in every channel.
				if (a > 0)
				{
					outAlpha = a / area;
					r /= a;
					g /= a;
					b /= a;
				}
				output[dstX + dstY * dstWidth] = (outAlpha << 24) | (r << 16)
					| (g << 8) | b;
				++dstX;
			}
			++dstY;
		}

		// The true flag keeps the computed alpha channel in the new image.
		return Image.createRGBImage(output, dstWidth, dstHeight, true);
	}

	/**
	 * Wrapping method
	 * 
	 * @param textToWrap
	 *            Text to wrap
	 * @param font
	 *            Font of text
	 * @param width
	 *            Maximum width
	 * @return String[] Array of pieces
	 */
	public static String[] wrapText(final String textToWrap,
		final Font font, final int width)
	{

		// A word followed by " !" ends its line; the "!" is skipped
		final String escapeCharacter = "!";

		final Vector result = new Vector();
		// Current line buffer, current length of text in line, length of string

		String nextChar = "";

		int textLength = 0;

		int stringLength = 0;

		final StringBuffer line = new StringBuffer();
		int startOfWord = 0;
		// Find first space character
		int endOfWord = textToWrap.indexOf(32);
		// Text without spaces is treated as a single word.
		if (endOfWord == -1)
		{
			endOfWord = textToWrap.length();
		}

		// Length of a space character
		final int spaceCharacterLength = font.stringWidth(" ");
		// While remaining text to parse
		while (endOfWord != -1)
		{
			// Get a word from document
			final String word = textToWrap.substring(startOfWord, endOfWord);

			// nextChar is the character after the space that ends this word; it is read only while
			// the word ends more than three characters before the end of the text, and is empty
			// near the end.
			nextChar = "";
			if (endOfWord < textToWrap.length() - 3)
			{
				nextChar = textToWrap.substring(endOfWord + 1, endOfWord + 2);
			}

			nextChar.trim();

			// If line length with this word is greater than width, add line to
			// lines, reset line length and buffer
			stringLength = font.stringWidth(word);
			// textLength adds up the width of the current line, plus one space width for each word
			// after the first.
			textLength = textLength + stringLength;
			if (line.length() > 0)
			{
				textLength = textLength + spaceCharacterLength;
			}

			// A line is emitted when the word would overflow a non-empty line or when the escape
			// follows the word. With width 100, a space of 5 and words of 40, two words reach 85,
			// and the third makes 130, so "w1 w2" is emitted and w3 starts the next line. With the
			// escape, the word ends the current line instead.
			if ((line.length() > 0 && textLength > width)
				|| escapeCharacter.equalsIgnoreCase(nextChar))
			{
				if (escapeCharacter.equalsIgnoreCase(nextChar))
				{
					line.append(word);
				}

				result.addElement(line.toString());
				line.setLength(0);
				textLength = 0;

				if (escapeCharacter.equalsIgnoreCase(nextChar) == false)
				{
					line.append(word);
					textLength = stringLength;
				}
			}
			// Otherwise, add space (if not the first word) and word to buffer,
			// increase current length of line by word and space length
			else
			{
				if (line.length() > 0)
				{
					line.append(' ');
				}
				line.append(word);
			}

			// Abort if end of string
			if (endOfWord == textToWrap.length())
			{
				break;
			}
			// Find next word
			if (escapeCharacter.equalsIgnoreCase(nextChar))
			{
				// Skipping two characters steps over both the space and the escape character.
				startOfWord = endOfWord + 2;
			}
			else
			{
				startOfWord = endOfWord + 1;
			}
			// 32 is the space character.
			endOfWord = textToWrap.indexOf(32, startOfWord);
			if (endOfWord == -1)
			{
				endOfWord = textToWrap.length();
			}
		}

		// Add last line to lines array
		if (line.length() > 0)
		{
			// The last partial line is kept unless it is empty.
			result.addElement(line.toString());
		}

		// Copy to string array
		final String[] returnValue = new String[result.size()];
		result.copyInto(returnValue);

		return returnValue;
	}
}
