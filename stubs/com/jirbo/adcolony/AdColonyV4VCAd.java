// Stand-in for AdColony's rewarded video ad (only held in fields here).
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
}
