/*
 * Holds the dialog texts that SYAUTH reads directly from these package-private fields: one set for
 * the explanation shown before the system request, one for the settings dialog after a lasting
 * denial. It also holds two switches. showBefore turns the explanation on, and exit finishes the
 * activity after a failure. Unset texts stay null and both switches default to false.
 */
package com.sygame.permission.api;

/**
 * The texts of a permission request's dialogs, and whether a refusal closes the activity.
 */
public class CustomParams {
	String dialogTitle;
	String dialogContent;
	String confirmBtnText;
	String dialogSettingTitle;
	String dialogSettingContent;
	String dialogSettingExitBtnText;
	String dialogSettingToBtnText;
	boolean exit;
	boolean showBefore;

	public void setDialogTitle(String dialogTitle) { this.dialogTitle = dialogTitle; }
	public void setDialogContent(String dialogContent) { this.dialogContent = dialogContent; }
	public void setConfirmBtnText(String confirmBtnText) { this.confirmBtnText = confirmBtnText; }
	public void setDialogSettingTitle(String dialogSettingTitle) { this.dialogSettingTitle = dialogSettingTitle; }
	public void setDialogSettingContent(String dialogSettingContent) { this.dialogSettingContent = dialogSettingContent; }
	public void setDialogSettingExitBtnText(String text) { this.dialogSettingExitBtnText = text; }
	public void setDialogSettingToBtnText(String text) { this.dialogSettingToBtnText = text; }
	public void setExit(boolean exit) { this.exit = exit; }
	public void setShowBefore(boolean showBefore) { this.showBefore = showBefore; }
}
