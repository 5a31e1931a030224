// Stand-in for LovelyDialog's LovelyProgressDialog (com.yarolegovich:lovely-dialog), which no registry here
// serves: the type alone, since LoginActivity only declares a field of it.
package com.yarolegovich.lovelydialog;

public class LovelyProgressDialog {
}
