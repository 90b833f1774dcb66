package codec;

import matrix.EncodedMatrix;

import java.util.EnumMap;

/**
 * Encodes a string into a matrix according to the given format. */
public interface Encoder {
  
  /**
   * Failure is reported through the checked EncoderException rather than a runtime exception.
   */
  public EncodedMatrix encode(String contents, CodeFormat format, EnumMap hints)
      throws EncoderException;
}
