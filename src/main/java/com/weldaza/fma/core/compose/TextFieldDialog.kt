/*
 * Shows a modal dialog where the user edits one line of text and then keeps or discards the edit.
 * The caller owns the committed value and whether the dialog is shown, and passes them in as value
 * and the two callbacks. Typing and the clear icon change only a local draft. The caller sees the
 * draft only when OK calls setValue, and setShowDialog(false) then asks the caller to hide the
 * dialog.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun TextFieldDialog(
    title: String,
    placeholderText: String = "",
    value: String,
    setShowDialog: (Boolean) -> Unit,
    setValue: (String) -> Unit,
) {
    // The draft is seeded from value only the first time this dialog enters composition. Because
    // remember has no key, a new value passed in while the dialog stays shown does not replace the
    // draft.
    val textField = remember { mutableStateOf(value) }

    // A back press or any other dismiss request closes the dialog without saving. Taps outside the
    // dialog do not dismiss it.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colors.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.h5.copy(color = ThemeColors.textColor())
                )
                Spacer(modifier = Modifier.height(24.dp))
                TextField(
                    value = textField.value,
                    onValueChange = { textField.value = it },
                    placeholder = { Text(placeholderText) },
                    trailingIcon = {
                        Icon(
                            Icons.Outlined.Cancel,
                            contentDescription = stringResource(R.string.clear_accessibility),
                            modifier = Modifier.clickable {
                                // Clearing empties only the draft, and the caller's value stays as
                                // it was until OK is pressed.
                                textField.value = ""
                            }
                        )
                    },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = MaterialTheme.colors.surface,
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel hides the dialog without calling setValue, so the draft is dropped.
                    TextButton(onClick = { setShowDialog(false) }){
                        Text(text = "Cancel")
                    }
                    // The draft goes to setValue before the dialog is hidden. It is passed as is,
                    // so an empty or blank string is committed too.
                    TextButton(onClick = {
                        setValue(textField.value)
                        setShowDialog(false)
                    }, modifier = Modifier.padding(start = 8.dp)){
                        Text(text = "OK")
                    }
                }
            }
        }
    }
}
