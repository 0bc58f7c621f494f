/*
 * Empty Serializable type: an instance serializes to its class alone, with no field data.
 */
package com.pribebex.intermodal.userhelper;

import java.io.Serializable;

public class XgUserBean implements Serializable {
}
