package query;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class QueryBuilder {

    /** Adds name=value to the URL in the builder, after '?' or '&' as the URL needs. */
    public static String appendParam(StringBuilder url, String name, String value) {
        url.append(url.indexOf("?") < 0 ? '?' : '&')
                .append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        return url.toString();
    }
}
