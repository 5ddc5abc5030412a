// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the type every ad has, as the listeners see it.
package com.facebook.ads;

public interface Ad {
}
