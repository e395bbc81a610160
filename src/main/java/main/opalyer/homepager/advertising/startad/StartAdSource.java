/*
 * Abstracts fetching the start ad and reading back its cached copy.
 */
package main.opalyer.homepager.advertising.startad;

import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * 开机广告loader接口
 */

public interface StartAdSource {
    void fetchAd();

    DAdvSummary getCachedAd();
}
