package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * <p>
 * Support for compressed request and response during the restful calls
 * </p>
 */
public class Compress {

  private static final String _class = Compress.class.getSimpleName();

  // The most bytes a compressed request may expand to
  private static final int MAX_UNCOMPRESSED_SIZE = 64 * 1024 * 1024; // 64M

  // ----------------------------------------------------------------------

  /**
   * This function sends the response of a request compressed with the requested compression level
   *
   * @param request
   *          The HTTP request object coming from a client request
   * @param response
   *          The HTTP response to the client
   * @param result
   *          The result of an HTTP request to the API functions to be sent to the client as a JSON string
   * @param compressEnum
   *          The enum class for compression level requested by the client
   * @throws IOException
   * @throws DSJsonApiException
   */

  public static void compressResponse(HttpServletRequest request,
      HttpServletResponse response, JSONObject result, CompressEnum compressEnum, IRtmonLog log)
          throws IOException, DSJsonApiException, JSONException
  {

    String _method = "compressResponse: ";
    int BUFF_SIZE = 65536; // 64K

    String api = DSJsonApiServlet.getRequiredParameter(request, "api");
    boolean nowrap = false;
    int nowrapOrd = CompressEnum.COMPRESS_NOWRAP_0.ordinal();
    byte[]  outPiece    = new byte[BUFF_SIZE];
    int     outSize     = 0;
    String  resultString = result.toString();
    ServletOutputStream sos = response.getOutputStream();
    int compLevel = compressEnum.ordinal();
    long startTime = System.currentTimeMillis();


    // No zlib wrapper when the level asks for none
    if ( compLevel >= nowrapOrd )
    {
      nowrap = true;
      compLevel -= nowrapOrd;
    }
    // Otherwise Internet Explorer gets raw deflate data without the zlib wrapper
    else if ( isInternetExplorer(request) )
    {
      nowrap = true;
    }
    response.addHeader("Content-Encoding", "deflate");

    Deflater deflater = new Deflater(compLevel, nowrap);

    byte[] bodyBytes = resultString.getBytes("UTF-8");
    int bodySize = bodyBytes.length;
    deflater.setInput(bodyBytes);
    deflater.finish();

    while (!deflater.finished()) {
      int outBytes = deflater.deflate(outPiece, 0, BUFF_SIZE,
          Deflater.NO_FLUSH);
      outSize += outBytes;
      sos.write(outPiece, 0, outBytes);
    }

    deflater.end();

    long endTime = System.currentTimeMillis();
    long compressTime = endTime - startTime;
    if ( log.logInfoIsActive() )
    {
    log.logInfo(_class, _method,
        " API: " + api +
        "\n    Time took for compress response: " + compressTime + "ms"
        );
    }

    sos.flush();
    sos.close();

    if ( log.logInfoIsActive() )
    {

    double compSize  = (((double)outSize) / ((double)bodySize)) * 100.0;
    double compRatio = 100.0 - compSize;
    log.logInfo(_class, _method,
        "compression case:" +
        "\n    Response payload size:     " + bodySize + " bytes" +
        "\n    Compressed("+ compressEnum + ") size: " + outSize + " bytes" +
        "\n    Compression ratio:         " + String.format("%.2f", compRatio) + "% (" +  String.format("%.2f",compSize) + "% of original size)"
        );
    }
  }

  /**
   * This function is to identify the Enum type for compression level requested by the client
   * If user does not request compress, the request will be sent without any compression
   *
   * @param request
   *          The HTTP request object for the client
   * @return compressEnum
   *          The requested enum type for compress
   * @throws DSJsonApiException
   */

  public static CompressEnum getCompressEnum(HttpServletRequest request) throws DSJsonApiException, JSONException
  {
    String _method = "getCompressEnum: ";
    CompressEnum compressEnum = null;

    //get compress parameter
    String compress = DSJsonApiServlet.getOptionalParameter(request, "compress");
    if (compress != null)
    {

      compressEnum = CompressEnum.fromString(compress);
      if (compressEnum == null)
        throw new DSJsonApiException(_class, _method, "Unrecognized compress value '" + compress + "'", null);

    }

    return compressEnum;

  }

  /**
   * Determine if the request is from Microsoft IE browser or not.
   *
   * @param request
   *          The HTTPRequest object invoked by the client
   * @return true if the request is from Microsoft IE browser, otherwise false
   */
  private static boolean isInternetExplorer (HttpServletRequest request)
  {
    boolean isIE       = false;
    String  uaHeader   = request.getHeader("User-Agent");

    if (uaHeader == null) return false;
    if (uaHeader.contains("IIS")) return false;

    // treated as IE when no other known browser token is present
    isIE = !uaHeader.contains("Chrom") && !uaHeader.contains("Edge") && !uaHeader.contains("Firefox")  &&
        !uaHeader.contains("OPR") && !uaHeader.contains("Opera") && !uaHeader.contains("Safari");

    return (isIE);
  }


  /**
   * This function is to uncompress the request coming from the client as a JSONObject
   *
   * @param request
   *          The HTTP request object coming from the client
   *
   * @return result - The JSONObject version of the uncompressed request coming from the client
   *
   *@throws Exception
   */
  public static JSONObject uncompressRequest(HttpServletRequest request, CompressEnum compressEnum, IRtmonLog log)
      throws Exception
  {
    String _method = "uncompressRequest: ";

    int BUFF_SIZE = 65536;

    String api = DSJsonApiServlet.getRequiredParameter(request, "api");

    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
    int inBytes = 0;
    int inSize  = 0;
    byte[] inPiece = new byte[BUFF_SIZE];
    boolean nowrap = false;
    byte[] outPiece = new byte[BUFF_SIZE];

    ServletInputStream sis = request.getInputStream();

    if (compressEnum != null)
    {

        long startTime = System.currentTimeMillis();

        if ( compressEnum.ordinal() >= CompressEnum.COMPRESS_NOWRAP_0.ordinal() )
          nowrap = true;

        Inflater inflater = new Inflater(nowrap);

        while ( (inBytes = sis.read(inPiece, 0, BUFF_SIZE)) != -1 ) {

          inSize += inBytes;
          inflater.setInput(inPiece, 0, inBytes);

          int outBytes = 0;
          while ( (outBytes = inflater.inflate(outPiece, 0, BUFF_SIZE)) > 0 ) {

            if ( baos.size() + outBytes > MAX_UNCOMPRESSED_SIZE ) {
              inflater.end();
              throw new DSJsonApiException(_class, _method, "The uncompressed request exceeds " + MAX_UNCOMPRESSED_SIZE + " bytes", null);
            }
            baos.write(outPiece, 0, outBytes);
          }
        }


        inflater.end();

        long endTime = System.currentTimeMillis();
        long uncompressTime = endTime - startTime;
        if ( log.logInfoIsActive() )
        {
          log.logInfo(_class, _method,
            " API: " + api +
            "\n    Time took for uncompress request: " + uncompressTime + "ms"
            );
        }

    }
    // request payload is not compressed
    else
    {
      // read from request into baos
      while ( (inBytes = sis.read(inPiece, 0, BUFF_SIZE)) != -1 ) {

        baos.write(inPiece, 0, inBytes);
      }
    }

    baos.flush();
    byte[] bodyBytes = baos.toByteArray();
    baos.close();

    if ( log.logInfoIsActive() )
    {
      int bodySize = bodyBytes.length;
      double compSize = (((double) inSize) / ((double) bodySize)) * 100.0;
      double compRatio = 100.0 - compSize;
      log.logInfo(_class, _method,
            "\n    compress param value: " + compressEnum +
            "\n    Request payload size: " + inSize + " bytes" +
            "\n    Expanded size:        " + bodySize + " bytes" +
            "\n    Compression ratio:    " + String.format("%.2f", compRatio) + "% (" + String.format("%.2f", compSize) + "% of original size)" + "\n\n"
          );
    }

    // parse the JSON string
    String body = new String(bodyBytes, "UTF-8");

    long startTime = System.currentTimeMillis();
    JSONObject result = new JSONObject(body);
    long endTime = System.currentTimeMillis();
    long parsingTime = endTime - startTime;
    if ( log.logInfoIsActive() )
    {
      log.logInfo(_class, _method,
          " API: " + api +
          "\n    Time took for parsing the JSON string into a JSONObject: " + parsingTime + "ms"
          );
    }

    return result;
  }
}
