/*
 * Lists the accepted compress parameter values, and each constant's position carries its meaning:
 * ordinals 0 to 9 are zlib-wrapped deflate levels, and 10 to 19 are raw deflate.
 */
package com.ibm.iis.web;

public enum CompressEnum {
  COMPRESS_DEFLATE_0("deflate0"), // below are wrapped with the zlib header (RFC 1950)
  COMPRESS_DEFLATE_1("deflate1"),
  COMPRESS_DEFLATE_2("deflate2"),
  COMPRESS_DEFLATE_3("deflate3"),
  COMPRESS_DEFLATE_4("deflate4"),
  COMPRESS_DEFLATE_5("deflate5"),
  COMPRESS_DEFLATE_6("deflate6"),
  COMPRESS_DEFLATE_7("deflate7"),
  COMPRESS_DEFLATE_8("deflate8"),
  COMPRESS_DEFLATE_9("deflate9"),
  /**
   * Compress treats ordinals from here on as nowrap and subtracts ten to get the Deflater level,
   * so nowrap3 gives level 3.
   */
  COMPRESS_NOWRAP_0("nowrap0"),  // below are raw deflate without the zlib wrapper
  COMPRESS_NOWRAP_1("nowrap1"),
  COMPRESS_NOWRAP_2("nowrap2"),
  COMPRESS_NOWRAP_3("nowrap3"),
  COMPRESS_NOWRAP_4("nowrap4"),
  COMPRESS_NOWRAP_5("nowrap5"),
  COMPRESS_NOWRAP_6("nowrap6"),
  COMPRESS_NOWRAP_7("nowrap7"),
  COMPRESS_NOWRAP_8("nowrap8"),
  COMPRESS_NOWRAP_9("nowrap9");


  private final String _name;

  private CompressEnum(String name) {
    _name = name;
  }

  /**
   * Case-sensitive match on the short name; unknown values return null.
   */
  public static CompressEnum fromString(String name) {
    for (CompressEnum enu : CompressEnum.values()) {
      if (enu.toString().equals(name)) {
        return enu;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return _name;
  }
}
