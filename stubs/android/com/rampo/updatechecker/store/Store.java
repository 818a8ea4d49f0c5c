/* Stand-in for the update checker's stores (see UpdateChecker). */
package com.rampo.updatechecker.store;

public enum Store {
    GOOGLE_PLAY
}
