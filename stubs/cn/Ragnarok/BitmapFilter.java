// Small working replacement for the cn.Ragnarok BitmapFilter library, which no registry serves:
// only changeStyle, and only the styles EditPhoto uses, each computed from the input's pixels.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class BitmapFilter {

	public static Bitmap changeStyle(Bitmap bitmap, int styleNo, Object... options) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		bitmap.getPixels(in, 0, w, 0, 0, w, h);
		int option = options.length > 0 ? ((Number) options[0]).intValue() : 0;
		Random random = new Random();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = in[y * w + x];
				// the pixel below and to the right, or this one on the last row and column
				int next = in[Math.min(y + 1, h - 1) * w + Math.min(x + 1, w - 1)];
				int r = Color.red(c), g = Color.green(c), b = Color.blue(c), gray = gray(c);
				switch (styleNo) {
				case 1: // gray
					r = g = b = gray;
					break;
				case 2: // relief
					r = r - Color.red(next) + 128;
					g = g - Color.green(next) + 128;
					b = b - Color.blue(next) + 128;
					break;
				case 4: // oil painting: the mean colour of the most common brightness around
					c = oil(in, w, h, x, y, option);
					r = Color.red(c); g = Color.green(c); b = Color.blue(c);
					break;
				case 5: { // neon: the edges glow in the given colour
					int edge = Math.min(255, 3 * Math.abs(gray - gray(next)));
					r = edge * option / 255;
					g = edge * ((Number) options[1]).intValue() / 255;
					b = edge * ((Number) options[2]).intValue() / 255;
					break;
				}
				case 6: // pixelate in blocks of the given size
					c = in[(y - y % option) * w + x - x % option];
					r = Color.red(c); g = Color.green(c); b = Color.blue(c);
					break;
				case 7: // old TV: gray with dark scan lines and noise
					r = g = b = (y % 2 == 0 ? gray : gray / 2) + random.nextInt(41) - 20;
					break;
				case 8: // invert
					r = 255 - r; g = 255 - g; b = 255 - b;
					break;
				case 9: // block (engraving)
					r = g = b = gray - gray(next) + 128;
					break;
				case 10: // old photo (sepia)
					r = (393 * r + 769 * g + 189 * b) / 1000;
					g = (349 * Color.red(c) + 686 * g + 168 * b) / 1000;
					b = (272 * Color.red(c) + 534 * Color.green(c) + 131 * b) / 1000;
					break;
				case 19: // gotham: half desaturated, cold and hard
					r = (gray + r) / 2 * 12 / 10 - 40;
					g = (gray + g) / 2 * 12 / 10 - 30;
					b = (gray + b) / 2 * 12 / 10;
					break;
				}
				out[y * w + x] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
			}
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, w, 0, 0, w, h);
		return result;
	}

	private static int oil(int[] in, int w, int h, int x, int y, int radius) {
		int[] count = new int[16], red = new int[16], green = new int[16], blue = new int[16];
		int best = 0;
		for (int j = Math.max(0, y - radius); j <= Math.min(h - 1, y + radius); j++) {
			for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++) {
				int c = in[j * w + i], level = gray(c) / 16;
				count[level]++;
				red[level] += Color.red(c);
				green[level] += Color.green(c);
				blue[level] += Color.blue(c);
				if (count[level] > count[best]) {
					best = level;
				}
			}
		}
		return Color.argb(Color.alpha(in[y * w + x]), red[best] / count[best],
				green[best] / count[best], blue[best] / count[best]);
	}

	private static int gray(int c) {
		return (30 * Color.red(c) + 59 * Color.green(c) + 11 * Color.blue(c)) / 100;
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}
}
