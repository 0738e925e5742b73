// Stand-in for an obfuscated exception factory of the protobuf copy inside androidx.datastore
// (androidx.datastore.preferences.protobuf.f_2.a_5, not on the class path here): a(message) builds an
// exception that carries message.
package androidx.datastore.preferences.protobuf.f_2

object a_5 {
    fun a(message: String): Exception = Exception(message)
}
