/*
 * Builds a list of integer rectangles from a text asset. loadAsset reads each line, finds its
 * first '=' and passes the rest to parseLine, which splits on single spaces and fills Frame fields
 * in left, top, width, height order. fieldIndex persists across lines and calls, so one group of
 * four may span several lines. A total not divisible by four leaves the last Frame partly filled
 * and shifts the grouping of the next load. Read errors are printed and end loading with the
 * frames parsed so far.
 */
package com.brimero.grumpyboopro;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/*
 * Reads groups of four integers (left, top, width, height) from the
 * space-separated text following "= " on each line of an asset file.
 */
public class FrameTableLoader {

  private ArrayList<Frame> frames = new ArrayList<Frame>();
  private int loadedCount = 0;
  private int fieldIndex = 0;
  private int entryCount = 0;

  public void loadAsset(Context context, String assetFilePath) {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetFilePath),
          "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        // The appended space gives the last value a closing delimiter, so parseLine emits it too.
        line += " ";
        for (int i = 0; i < line.length(); i++) {
          if (line.charAt(i) == '=') {
            // Skips the '=' and the character after it; for "a = 1 2 3 4" parsing starts at "1".
            i += 2;
            parseLine(i, line.length(), line);
            break;
          }
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private void parseLine(int valueStartIndex, int length, String line) {
    int valueEndIndex;
    for (int i = valueStartIndex; i < length; i++) {
      // Each space closes the token that began at valueStartIndex; two spaces in a row give an
      // empty token, and Integer.parseInt then throws NumberFormatException, which loadAsset does
      // not catch.
      if (line.charAt(i) == ' ') {
        valueEndIndex = i;
        // A new Frame starts only at field 0, so later values fill the most recently added Frame.
        if (fieldIndex == 0) {
          frames.add(new Frame());
        }
        String valueString = (String) line.subSequence(valueStartIndex, valueEndIndex);
        frames.get(frames.size() - 1).setValue(fieldIndex, Integer.parseInt(valueString));
        fieldIndex++;
        if (fieldIndex > 3) {
          fieldIndex = 0;
        }
        valueStartIndex = valueEndIndex + 1;
      }
    }
  }

  public int frameCount() {
    return frames.size();
  }

  public Frame getFrame(int i) {
    return frames.get(i);
  }

  public void clear() {
    frames.clear();
  }

  public class Frame {
    int left = 0;
    int top = 0;
    int width = 0;
    int height = 0;

    /**
     * An index outside 0–3 changes nothing.
     */
    public void setValue(int index, int value) {
      if (index == 0) left = value;
      if (index == 1) top = value;
      if (index == 2) width = value;
      if (index == 3) height = value;
    }
  }
}
