/*
 * Maps each code format to its concrete encoder and passes the encode call through, so callers get
 * one entry point for every supported format.
 */
package codec;

import matrix.EncodedMatrix;

import encoders.BannerAdProvider;
import encoders.CrashReporter;
import encoders.DialogController;
import encoders.DlnaPlayer;
import encoders.ParallelTaskRunner;

import encoders.StreamUtils;

import java.util.EnumMap;

/**
 * Creates the appropriate Encoder instance for a Code Format.
 */
public final class EncoderFactory implements Encoder {
  
  @Override
  public final EncodedMatrix encode(String contents, CodeFormat format,
                                 EnumMap hints) throws EncoderException {
    Encoder encoder;
    // Selects by the enum's ordinal, so reordering or inserting CodeFormat constants changes which
    // encoder each format gets; a null format throws NullPointerException here.
    switch (format.ordinal()) {
      case 0: encoder = new slides.SlidesBase(); break;
      case 1: encoder = new encoders.FormatEncoder1(); break;
      case 2: encoder = new encoders.FormatEncoder2(); break;
      case 3: encoder = new encoders.FormatEncoder3(); break;
      case 4: encoder = new encoders.FormatEncoder4(); break;
      case 5: encoder = new StreamUtils(); break;
      case 6: encoder = new DlnaPlayer(); break;
      case 7: encoder = new DialogController(); break;
      case 8: encoder = new CrashReporter(); break;
      case 10: encoder = new barcodes.FormatEncoder10(); break;
      case 11: encoder = new symbols.FormatEncoder11(); break;
      case 14: encoder = new ParallelTaskRunner(); break;
      case 15: encoder = new BannerAdProvider(); break;
      // Ordinals 9, 12 and 13, and any above 15, end here with an unchecked
      // IllegalArgumentException rather than EncoderException.
      default: throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // A new encoder is built on each call, and the same contents, format and hints are passed
    // through unchanged.
    return encoder.encode(contents, format, hints);
  }
}
