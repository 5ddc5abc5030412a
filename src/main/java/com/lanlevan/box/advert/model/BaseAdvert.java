/*
 * Base for list adverts. It extends Music so an ad can sit in a music list, and it gives each
 * instance the next numeric music id. It fills its text fields by calling the subclass's
 * loadAdData from the constructor.
 */
package com.lanlevan.box.advert.model;

import com.lanlevan.box.model.remote.Music;

public abstract class BaseAdvert extends Music {

    // Each new advert takes the next value of this counter as its music id.
    private static int idCounter = 1;

    protected Object ad;
    protected String headline;
    protected String callToAction;
    protected String advertiser;
    protected String body;

    public BaseAdvert(Object ad) {
        // The ad must be stored before loadAdData runs, because each subclass reads it there.
        this.ad = ad;
        super.setMusicId(String.valueOf(idCounter));
        idCounter++;
        loadAdData();
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public abstract void loadAdData();

    @Override
    public String toString() {
        // Returns the headline, which is null when loadAdData found none.
        return headline;
    }
}
