/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.midalor.v4.act;

public class MineTeamActivity {
}
