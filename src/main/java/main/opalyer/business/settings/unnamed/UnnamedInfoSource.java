/*
 * Abstraction for fetching DUnnamedInfo, so the presenter can use any implementation of this one
 * method.
 */
package main.opalyer.business.settings.unnamed;

import main.opalyer.business.settings.data.DUnnamedInfo;

public interface UnnamedInfoSource {

    DUnnamedInfo getUnnamedInfo();
}
