/*
 * Pins down how UrlUtil splits a URL into its base and decoded parameters and builds it back. It
 * covers blank, null and query-less input, and the trailing ampersand that getUrl writes after
 * every pair.
 */
package com.capgemini.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlUtilTest {

    @Test
    public void parseSplitsBaseAndDecodedParams() {
        // Traced: the input is trimmed, "%20" decodes to a space, and both "z" with no "=" and
        // "w=" map to an empty string, giving four keys.
        UrlUtil.UrlEntity entity = UrlUtil.parse("  https://h/p?x=1&y=%20&z&w=  ");
        assertEquals("https://h/p", entity.baseUrl);
        assertEquals("1", entity.params.get("x"));
        assertEquals(" ", entity.params.get("y"));
        assertEquals("", entity.params.get("z"));
        assertEquals("", entity.params.get("w"));
        assertEquals(4, entity.params.size());
    }

    @Test
    public void parseWithoutQueryOrInputLeavesParamsNull() {
        assertEquals("https://h/p", UrlUtil.parse("https://h/p").baseUrl);
        assertNull(UrlUtil.parse("https://h/p").params);
        assertNull(UrlUtil.parse(" ").baseUrl);
        assertNull(UrlUtil.parse(null).params);
        assertEquals("", UrlUtil.getBaseUrl(null));
        // Trimmed first, then cut at the first "?", so " a?b=c?d " gives "a".
        assertEquals("a", UrlUtil.getBaseUrl(" a?b=c?d "));
    }

    @Test
    public void getUrlRebuildsEveryPairEndingWithAmpersand() {
        UrlUtil.UrlEntity entity = UrlUtil.parse("a?x=1");
        assertEquals("a?x=1&", UrlUtil.getUrl(entity));
        entity.params.put("y", "2");
        String url = UrlUtil.getUrl(entity);
        assertEquals(UrlUtil.parse(url).params, entity.params);
        // "a?x=1&y=2&" has 10 characters. Map order is not asserted, only the length and the
        // reparsed map.
        assertEquals(10, url.length());
    }
}
