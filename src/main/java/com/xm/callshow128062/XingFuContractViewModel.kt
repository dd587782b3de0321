/*
 * Loads every device contact that has a phone row into a LiveData list, which XingFuContractDialog
 * observes. loadAllContacts runs in viewModelScope on the IO dispatcher. It walks the contacts
 * table sorted by localized display name and, for each contact, runs a second query for its phone
 * rows. The finished list is posted once, after both cursors are closed.
 */
package com.xm.callshow128062

import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class XingFuContractViewModel : ViewModel() {
    private val _contacts = MutableLiveData<List<ContractInfo>>()
    val contacts: LiveData<List<ContractInfo>> get() = _contacts

    fun loadAllContacts(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val contacts = mutableListOf<ContractInfo>()
            val projection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
            )

            // A null cursor skips the loop, so an empty list is still posted.
            val cursor = context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                projection,
                null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
            )

            cursor?.use {
                if (it.moveToFirst()) {
                    val idIdx =
                        it.getColumnIndex(ContactsContract.Contacts._ID)
                    val nameIdx =
                        it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val hasPhoneIdx =
                        it.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

                    do {
                        val contractId = it.getString(idIdx)
                        // A missing display name becomes an empty string, and the dialog then
                        // shows and selects that contact by its number.
                        val name = it.getString(nameIdx) ?: ""

                        // 查询电话号码
                        context.contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contractId,
                            null,
                            null
                        )?.use { phoneCursor ->
                            if (phoneCursor.moveToFirst()) {
                                // Only the first phone row is read, so a contact with several
                                // numbers yields one ContractInfo. A contact with no phone rows is
                                // left out of the list.
                                val numberIdx =
                                    phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                    )
                                val number = phoneCursor.getString(numberIdx) ?: ""
                                contacts.add(ContractInfo(contractId, name, number))
                            }
                        }
                    } while (it.moveToNext())
                }
            }

            // postValue is needed because this runs off the main thread; observers receive the
            // list on the main thread.
            _contacts.postValue(contacts)
        }
    }
}
