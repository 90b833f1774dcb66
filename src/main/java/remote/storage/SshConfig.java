package remote.storage;

import com.hierynomus.sshj.key.KeyAlgorithms;

import java.util.Arrays;

import net.schmizz.sshj.DefaultConfig;
import net.schmizz.sshj.transport.random.JCERandom;
import net.schmizz.sshj.transport.random.SingletonRandomFactory;

/**
 * sshj configuration that replaces the defaults with one shared JCE random source and only the RSA
 * (SHA-512, SHA-256 and SHA-1) and DSA signature algorithms.
 */
public final class SshConfig extends DefaultConfig {

    @Override
    public final void initRandomFactory() {
        this.setRandomFactory(new SingletonRandomFactory(new JCERandom.Factory()));
    }

    @Override
    public final void initKeyAlgorithms() {
        this.setKeyAlgorithms(Arrays.asList(KeyAlgorithms.RSASHA512(), KeyAlgorithms.RSASHA256(),
                KeyAlgorithms.SSHRSA(), KeyAlgorithms.SSHDSA()));
    }
}
