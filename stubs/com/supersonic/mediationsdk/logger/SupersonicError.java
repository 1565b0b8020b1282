// Stand-in for Supersonic: an error it reports.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
