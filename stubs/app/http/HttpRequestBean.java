// Stand-in for the glasses SDK's HTTP-proxy request (what the glasses ask the phone to fetch).
package app.http;

public class HttpRequestBean {
    public byte[] datas;
    public String url;
    public int dataType;
    public String method;
    public String fileName;
    public String filePath;
}
