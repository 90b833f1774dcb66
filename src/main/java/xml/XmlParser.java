package xml;

import net.HttpRequest;
import net.HttpResponse;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * @class XmlParser
 * <p>
 * Abstract class for parser API
 */
public abstract class XmlParser {
    /**
     * Parse this stream
     *
     * @param stream InputStream to parse
     * @return root element (i.e. Hopefully the document parent)
     */
    public abstract XmlNode parse(InputStream stream)
            throws XmlParseException;

    /**
     * @return root element XmlNode
     */

    public XmlNode parse(File file) throws XmlParseException {
        // Any failure, from opening the file or from parsing, is rethrown wrapped in
        // XmlParseException.
        try {
            InputStream in = new FileInputStream(file);
            XmlNode res = parse(in);
            in.close();
            return res;
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
    }

    /**
     * @param xmlString String to parse
     * @return root element XmlNode
     * @throws XmlParseException
     */
    public XmlNode parse(String xmlString) throws XmlParseException {
        try {
            // getBytes() encodes with the platform default charset.
            return parse(new ByteArrayInputStream(xmlString.getBytes()));
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
    }

    /**
     * @param url URL from wich the XML is taken
     * @return root element XmlNode
     * @throws XmlParseException
     */
    public XmlNode parse(URL url) throws XmlParseException {
        String host = url.getHost();
        int port = url.getPort();
        // -1 means the URL gave no port; 80 is then used for the fallback request.
        if (port == -1) port = 80;
        String path = url.getPath();

        URLConnection con;
        try {
            // The Firebase Performance wrapper records the request. A non-HTTP connection fails
            // the cast and goes to the fallback.
            con = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            HttpURLConnection httpCon = (HttpURLConnection) con;
            httpCon.setRequestMethod("GET");

            httpCon.setRequestProperty("Content-Length", "0");
            if (host != null) {
                httpCon.setRequestProperty("HOST", host);
            }

            InputStream in = httpCon.getInputStream();
            XmlNode res = this.parse(in);
            in.close();
            httpCon.disconnect();
            return res;
        } catch (Exception e) {

            //--- failed ? re-try using HttpRequest
            HttpRequest request = new HttpRequest();
            // Any exception above, a parse error included, triggers this second request, which
            // sends the path without the query.
            request.method = "GET";
            request.setPath(path, false);
            HttpResponse httpResponse = request.send(port,host);
            if (httpResponse.isSuccessful() == false)
                throw new XmlParseException("HTTP comunication failed: no answer from peer.Unable to retrive resoure -> " + url.toString());
            // Body bytes pass through a String and back with the default charset before parsing.
            String xmlString =  new String((byte[])httpResponse.body);
            return this.parse( new ByteArrayInputStream( xmlString.getBytes() ) );

        }
    }


}
