/* Stand-in for the update checker's notice kinds (see UpdateChecker). */
package com.rampo.updatechecker.notice;

public enum Notice {
    DIALOG
}
