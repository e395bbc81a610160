/*
 * Contract for synchronously fetching welfare data, with a flag choosing the request.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.homepager.first.welfare.data.WelfareData;

public interface WelfareDataSource {

    WelfareData fetchWelfare(boolean isTag);

}
