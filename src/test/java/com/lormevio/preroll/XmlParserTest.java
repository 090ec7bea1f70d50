package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import unnamed.HostListParser;
import unnamed.StatusInfo;
import unnamed.XmlParser;

/**
 * XmlParser's rules for the answers and files the jobs read: an element's text after its
 * attributes comes once, and an escaped '<' stays in the text.
 */
public class XmlParserTest {
    @Test
    public void textAfterAttributesComesOnce() {
        HostListParser hosts = new HostListParser();
        XmlParser.parse("<network><host action=\"connect\">a.example</host>"
                + "<host action=\"connect\">b.example</host></network>", hosts);
        assertEquals(Arrays.asList("a.example", "b.example"), hosts.getHosts());
    }

    @Test
    public void anEscapedLessThanStaysInTheText() {
        StatusInfo status = new StatusInfo();
        XmlParser.parse("<api><statusCode id=\"500\" type=\"Error\">size &lt; 1 MB</statusCode></api>", status);
        assertEquals("size < 1 MB", status.getStatusText());
    }
}
