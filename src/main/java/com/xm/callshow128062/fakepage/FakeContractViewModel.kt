/*
 * Loads the device contacts into LiveData for a selection list grouped by initial. After the
 * "flash_contract" permission is granted, a coroutine on the IO dispatcher queries each contact's
 * id and display name. Each contact is filed under an initial and marked selected if its id is in
 * the stored allowed-contacts list. The result is posted as one flat list, with a header row
 * placed before each group.
 */
package com.xm.callshow128062.fakepage

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ChinesePinyin
import unnamed.FlashConfigStore
import unnamed.PermissionChecker
import unnamed.ResultCallback

class FakeContractViewModel : ViewModel() {
    /**
     * Written only from the background query through postValue, and exposed read-only as
     * contracts.
     */
    private val _contracts = MutableLiveData<List<ContractInfo>>()
    val contracts: LiveData<List<ContractInfo>> = _contracts

    @SuppressLint("Range")
    fun getAllContract(context: Context){
        // The query runs only when this lambda receives true, which ContractGrantCallback passes
        // on a grant.
        requestContractPermission(context) {
            if (it){
                // A content provider query blocks, so it runs on IO; this is also why the result
                // is sent with postValue rather than setValue.
                viewModelScope.launch(Dispatchers.IO) {
                    // Sorted by display name with localized collation, and contacts are appended
                    // in cursor order, so each letter group keeps that order.
                    val cursor = context.contentResolver.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        arrayOf(
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME
                        ),
                        null,
                        null,
                        ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
                    )
                    // If query returns null, nothing is posted and contracts keeps its previous
                    // value.
                    cursor?.use {
                        // contacts grouped by the first letter of their name
                        val contractsMap = HashMap<String, MutableList<ContractInfo>>()
                        if (cursor.moveToFirst()) {
                            val idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                            val nameColumn =
                                cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                            do {
                                val id = cursor.getString(idColumn)
                                // A null name becomes empty and lands in the "#" group.
                                val displayName = cursor.getString(nameColumn) ?: ""
                                // The group key is the first character of the pinyin for a Chinese
                                // first character, the uppercase letter for any other letter (e.g.
                                // "alice" gives "A"), and "#" for everything else (e.g. "123"
                                // gives "#").
                                val uppercase = if (displayName.isNotEmpty()) {
                                    val firstChar = displayName[0]
                                    when {
                                        ChinesePinyin.isChinese(firstChar) -> ChinesePinyin.getPinyin(
                                            firstChar
                                        )[0].toString()

                                        firstChar.isLetter() -> firstChar.uppercaseChar().toString()
                                        else -> "#"
                                    }
                                } else {
                                    "#"
                                }
                                // Selection comes from the stored allow list, so contacts chosen
                                // earlier show as selected.
                                val isSelect = FlashConfigStore.getAllowContacts().contains(id)
                                val contactInfo = ContractInfo(id, displayName, isSelect)

                                // getOrPut creates the group when its first contact arrives.
                                val group = contractsMap.getOrPut(uppercase) { mutableListOf() }
                                group.add(contactInfo)
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                        // Keys are compared as plain strings, so "#" (code 0x23) sorts before "A"
                        // through "Z".
                        val sortedContractsMap = contractsMap.entries.sortedWith { o1, o2 ->
                            o1.key.compareTo(o2.key)
                        }

                        // each group starts with a header item carrying its letter
                        val result = mutableListOf<ContractInfo>()
                        sortedContractsMap.forEach { entry ->
                            val uppercase = entry.key
                            // The header row has id and name "-1", is never selected, and carries
                            // the group letter with style 0, while contacts keep the default style
                            // 1; for example, groups # and A give [header #, # contacts, header A,
                            // A contacts].
                            result.add(ContractInfo("-1", "-1", false, uppercase, 0))
                            entry.value.forEach {
                                result.add(it)
                            }
                        }
                        _contracts.postValue(result)
                    }
                }
            }
        }
    }

    fun requestContractPermission(context: Context, callback: ResultCallback<Boolean, Unit>){
        // Uses the same "flash_contract" key as the fragment's contract request.
        PermissionChecker.requestPermission(context, "flash_contract", ContractGrantCallback(callback))
    }

    class ContractGrantCallback(private val callback: ResultCallback<Boolean, Unit>) : PermissionChecker.PermissionCallback(){
        override fun onGranted() {
            callback.invoke(true)
        }
    }
}
