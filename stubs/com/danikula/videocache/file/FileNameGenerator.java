// Stand-in for AndroidVideoCache's FileNameGenerator: names a URL's file in the cache directory.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
