// Stand-in for AndroidVideoCache's HttpProxyCacheServer (a local caching proxy for media URLs). There is no
// cache: every URL is handed back as it is.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

	private HttpProxyCacheServer() {
	}

	/**
	 * Returns the URL unchanged, so the player reads it from its origin.
	 */
	public String getProxyUrl(String url) {
		return url;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder cacheDirectory(File file) {
			return this;
		}

		public HttpProxyCacheServer build() {
			return new HttpProxyCacheServer();
		}
	}
}
