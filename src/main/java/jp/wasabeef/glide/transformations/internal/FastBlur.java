/*
 * Applies a stack blur to a bitmap's RGB in two separable passes. The first pass runs along each
 * row, updating a weighted window sum in constant time per pixel, and stores the results in three
 * channel arrays. The second pass runs down each column of those arrays with the same window and
 * writes packed pixels back into pix. Both passes share the window ring pixelsGroup, the divisor
 * lookup and tempWidthRightPixelIndexArr, so they must run in this order. Edges repeat the first
 * or last pixel of a row or column.
 */
package jp.wasabeef.glide.transformations.internal;

import android.graphics.Bitmap;

/**
 * 堆栈模糊
 */
public class FastBlur {
    /**
     * Blurs in place when canReuseInBitmap is true, otherwise a mutable copy. Returns null when
     * pads is below 1, after any copy has already been made. Only RGB is blurred; each pixel keeps
     * its own alpha.
     */
    public static Bitmap blur(Bitmap original, int pads, boolean canReuseInBitmap) {
        Bitmap bm;
        if (canReuseInBitmap) {
            bm = original;
        } else {
            // The copy keeps the same config and is mutable, so setPixels can write to it while
            // the original stays untouched.
            bm = original.copy(original.getConfig(), true);
        }

        if (pads < 1) {
            return null;
        }

        int w = bm.getWidth();
        int h = bm.getHeight();
        // Holds the whole image as one ARGB int per pixel, in rows of w entries.
        int[] pix = new int[w * h];

        bm.getPixels(pix, 0, w, 0, 0, w, h);

        // Last valid column and row indexes, used to clamp reads past the right and bottom edges.
        final int originWidth = w - 1;
        final int originHeight = h - 1;

        final int pixelNum = w * h;
        // Window length in pixels. For example, pads 2 gives a 5-pixel window.
        final int widthLeftAndRight = pads + pads + 1;

        // Intermediate output of the row pass, one value per pixel per channel, which the column
        // pass reads.
        int[] rPixelChannel = new int[pixelNum];
        int[] gPixelChannel = new int[pixelNum];
        int[] bPixelChannel = new int[pixelNum];

        // Both passes share this array, so it is sized max(w, h). The first row fills it with
        // column indices and the first column refills it with row offsets.
        int[] tempWidthRightPixelIndexArr = new int[Math.max(w, h)];

        // Sum of the triangular weights, equal to (pads+1)^2. For pads 2 the weights are 1,2,3,2,1
        // and their sum is 9.
        final int divisor = ((widthLeftAndRight + 1) >> 1) * ((widthLeftAndRight + 1) >> 1);
        // A weighted sum is at most 255*divisor, so 256*divisor entries cover every index. Entry i
        // is the integer average i/divisor.
        int[] colourDivsorLookup = new int[256 * divisor];
        // Rebuilt on every call, and its size grows with the square of pads: pads 2 gives 2304
        // entries and pads 25 gives 173056.
        for (int i = 0; i < 256 * divisor; i++) {
            colourDivsorLookup[i] = i / divisor;
        }

        // Circular buffer holding the RGB of the 2*pads+1 pixels currently in the window.
        int[][] pixelsGroup = new int[widthLeftAndRight][3];
        // Weight of the centre pixel, pads+1, which is also the distance from the centre to the
        // next pixel entering the window.
        int startPadsIndex = pads + 1;

        // Output index of the row pass; it advances by one across all rows without resetting,
        // since rows are stored back to back.
        int widthVerticalIndex = 0;
        // Start of the current row in pix; each read adds a column to it.
        int heightVerticalIndex = 0;
        for (int heightIndex = 0; heightIndex < h; heightIndex++) {
            int rInSum = 0, gInSum = 0, bInSum = 0;
            int rOutSum = 0, gOutSum = 0, bOutSum = 0;
            int rTotSum = 0, gTotSum = 0, bTotSum = 0;
            // Primes the window around x=0, and positions left of the row repeat its first pixel.
            // The out sums cover the left half plus the centre; the in sums cover the right half.
            for (int stackWidthIndex = -pads; stackWidthIndex <= pads; stackWidthIndex++) {
                // At the start of a row widthVerticalIndex still equals the row's first index, so
                // it serves as the row base here.
                int p = pix[widthVerticalIndex + Math.min(originWidth, Math.max(stackWidthIndex, 0))];
                int[] pixelSums = pixelsGroup[stackWidthIndex + pads];
                // Alpha is dropped here, so only the three colour bytes enter the sums.
                pixelSums[0] = (p & 0xff0000) >> 16;
                pixelSums[1] = (p & 0x00ff00) >> 8;
                pixelSums[2] = (p & 0x0000ff);

                // The centre weighs pads+1, and the weight drops by 1 for each step away from it.
                int rbs = startPadsIndex - Math.abs(stackWidthIndex);
                rTotSum += pixelSums[0] * rbs;
                gTotSum += pixelSums[1] * rbs;
                bTotSum += pixelSums[2] * rbs;
                if (stackWidthIndex > 0) {
                    rInSum += pixelSums[0];
                    gInSum += pixelSums[1];
                    bInSum += pixelSums[2];
                } else {
                    rOutSum += pixelSums[0];
                    gOutSum += pixelSums[1];
                    bOutSum += pixelSums[2];
                }
            }
            // After priming, the window's centre sits in slot pads of the ring.
            int stackpointer = pads;

            for (int widthIndex = 0; widthIndex < w; widthIndex++) {
                // The output is the weighted average, looked up rather than divided.
                rPixelChannel[widthVerticalIndex] = colourDivsorLookup[rTotSum];
                gPixelChannel[widthVerticalIndex] = colourDivsorLookup[gTotSum];
                bPixelChannel[widthVerticalIndex] = colourDivsorLookup[bTotSum];

                // The slide order matters. Remove the left half from the total, evict the oldest
                // slot and reload it with pixel x+pads+1 (clamped to the last column). Then add
                // the right half, and move the new centre from in to out.
                rTotSum -= rOutSum;
                gTotSum -= gOutSum;
                bTotSum -= bOutSum;

                // Oldest slot, pads positions left of the centre.
                int[] currentPixelChannelValue = pixelsGroup[(stackpointer - pads + widthLeftAndRight) % widthLeftAndRight];

                rOutSum -= currentPixelChannelValue[0];
                gOutSum -= currentPixelChannelValue[1];
                bOutSum -= currentPixelChannelValue[2];

                if (heightIndex == 0) {
                    // Computed on the first row only and then reused, since it depends only on the
                    // column. For example, with w 10 and pads 2, column 8 reads column 9 (min(11,
                    // 9)).
                    tempWidthRightPixelIndexArr[widthIndex] = Math.min(widthIndex + pads + 1, originWidth);
                }

                // Reads from pix, which this pass never overwrites, so every row sees unblurred
                // input.
                int p = pix[heightVerticalIndex + tempWidthRightPixelIndexArr[widthIndex]];
                currentPixelChannelValue[0] = (p & 0xff0000) >> 16;
                currentPixelChannelValue[1] = (p & 0x00ff00) >> 8;
                currentPixelChannelValue[2] = (p & 0x0000ff);

                rInSum += currentPixelChannelValue[0];
                gInSum += currentPixelChannelValue[1];
                bInSum += currentPixelChannelValue[2];

                rTotSum += rInSum;
                gTotSum += gInSum;
                bTotSum += bInSum;

                stackpointer++;
                stackpointer %= widthLeftAndRight;
                currentPixelChannelValue = pixelsGroup[(stackpointer) % widthLeftAndRight];

                rOutSum += currentPixelChannelValue[0];
                gOutSum += currentPixelChannelValue[1];
                bOutSum += currentPixelChannelValue[2];

                rInSum -= currentPixelChannelValue[0];
                gInSum -= currentPixelChannelValue[1];
                bInSum -= currentPixelChannelValue[2];

                widthVerticalIndex++;
            }
            heightVerticalIndex += w;
        }


        // Second pass: the same window slides down each column of the row-blurred channels.
        for (int widthIndex = 0; widthIndex < w; widthIndex++) {
            int rInSum = 0, gInSum = 0, bInSum = 0;
            int rOutSum = 0, gOutSum = 0, bOutSum = 0;
            int rTotSum = 0, gTotSum = 0, bTotSum = 0;
            // Starts pads rows above the top and is clamped to row 0 there. It stops advancing at
            // the last row, so rows past the bottom repeat it.
            int yStart = -pads * w;
            for (int heightIndex = -pads; heightIndex <= pads; heightIndex++) {
                heightVerticalIndex = widthIndex + Math.max(0, yStart);

                int[] currentPixelChannelValue = pixelsGroup[heightIndex + pads];
                // Reads the row-blurred values, so the two passes combine into a 2D blur.
                currentPixelChannelValue[0] = rPixelChannel[heightVerticalIndex];
                currentPixelChannelValue[1] = gPixelChannel[heightVerticalIndex];
                currentPixelChannelValue[2] = bPixelChannel[heightVerticalIndex];

                int rbs = startPadsIndex - Math.abs(heightIndex);

                rTotSum += rPixelChannel[heightVerticalIndex] * rbs;
                gTotSum += gPixelChannel[heightVerticalIndex] * rbs;
                bTotSum += bPixelChannel[heightVerticalIndex] * rbs;

                if (heightIndex > 0) {
                    rInSum += currentPixelChannelValue[0];
                    gInSum += currentPixelChannelValue[1];
                    bInSum += currentPixelChannelValue[2];
                } else {
                    rOutSum += currentPixelChannelValue[0];
                    gOutSum += currentPixelChannelValue[1];
                    bOutSum += currentPixelChannelValue[2];
                }

                // For example, with h 3 and pads 2, yStart walks -2w, -w, 0, w, 2w and then stays,
                // so window positions -2 to 2 read rows 0, 0, 0, 1, 2.
                if (heightIndex < originHeight) {
                    yStart += w;
                }
            }
            // Restarts at the top of this column; adding w on each step walks down it.
            heightVerticalIndex = widthIndex;
            int stackpointer = pads;
            for (int heightIndex = 0; heightIndex < h; heightIndex++) {
                // Reads the horizontal result from the channel arrays and writes it back into pix,
                // keeping the original alpha byte.
                pix[heightVerticalIndex] = (0xff000000 & pix[heightVerticalIndex])
                        | (colourDivsorLookup[rTotSum] << 16)
                        | (colourDivsorLookup[gTotSum] << 8)
                        | colourDivsorLookup[bTotSum];

                rTotSum -= rOutSum;
                gTotSum -= gOutSum;
                bTotSum -= bOutSum;

                int[] currentPixelChannelValue = pixelsGroup[(stackpointer - pads + widthLeftAndRight) % widthLeftAndRight];

                rOutSum -= currentPixelChannelValue[0];
                gOutSum -= currentPixelChannelValue[1];
                bOutSum -= currentPixelChannelValue[2];

                if (widthIndex == 0) {
                    // Stored as a row offset already multiplied by w, so adding the column gives
                    // the index.
                    tempWidthRightPixelIndexArr[heightIndex] = Math.min(heightIndex + startPadsIndex, originHeight) * w;
                }
                // Index of the pixel entering the window, pads+1 rows below the centre and clamped
                // to the last row.
                int p = widthIndex + tempWidthRightPixelIndexArr[heightIndex];

                currentPixelChannelValue[0] = rPixelChannel[p];
                currentPixelChannelValue[1] = gPixelChannel[p];
                currentPixelChannelValue[2] = bPixelChannel[p];

                rInSum += currentPixelChannelValue[0];
                gInSum += currentPixelChannelValue[1];
                bInSum += currentPixelChannelValue[2];

                rTotSum += rInSum;
                gTotSum += gInSum;
                bTotSum += bInSum;

                stackpointer++;
                stackpointer %= widthLeftAndRight;
                currentPixelChannelValue = pixelsGroup[stackpointer];

                rOutSum += currentPixelChannelValue[0];
                gOutSum += currentPixelChannelValue[1];
                bOutSum += currentPixelChannelValue[2];

                rInSum -= currentPixelChannelValue[0];
                gInSum -= currentPixelChannelValue[1];
                bInSum -= currentPixelChannelValue[2];

                heightVerticalIndex += w;
            }
        }

        // Writes all pixels back at once; until here bm itself is unchanged.
        bm.setPixels(pix, 0, w, 0, 0, w, h);
        return bm;
    }
}
