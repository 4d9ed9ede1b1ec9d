/*
 * Enforces a weighted length cap of 60 on the chapter name at each change. It cuts the trimmed
 * text just before the character that crosses the cap and shows a warning through the activity.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

	class CreateLiveActivityNameWatcher implements TextWatcher {

		final CreateLiveActivity activity;

		CreateLiveActivityNameWatcher(CreateLiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Editable editable = activity.mEtChapterName.getText();
			String name = editable.toString().trim();
			int selectionEnd = Selection.getSelectionEnd(editable);
			int len = 0;
			// ASCII characters count as one, all others as two
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if (c >= 0x20 && c <= 0x7A) {
					len = len + 1;
				} else {
					len = len + 2;
				}

				// Example: 30 characters outside 0x20–0x7A sum to 60 and pass. A 31st makes 62, so
				// only the first 30 are kept. The setText call then re-enters this method with a
				// total of 60, which no longer trips the cap.
				if (len > 60) {
					String truncated = name.substring(0, i);
					activity.mEtChapterName.setText(truncated);
					editable = activity.mEtChapterName.getText();
					// The old cursor may lie past the shortened text, so it is clamped before
					// setSelection.
					if (selectionEnd > editable.length()) {
						selectionEnd = editable.length();
					}
					Selection.setSelection(editable, selectionEnd);
					activity.showMessage("请不要超过2-30个字，4-60个字符");
					break;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
