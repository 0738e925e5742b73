// Stands in for Firebase Remote Config's ConfigContainer (obfuscated remoteconfig.internal.b); a_2 is
// one fetched container.
package com.google.firebase.remoteconfig.internal

class b_2 {
    class a_2
}
