package remote.storage;

import net.schmizz.sshj.DefaultConfig;
import net.schmizz.sshj.signature.SignatureDSA;
import net.schmizz.sshj.signature.SignatureRSA;
import net.schmizz.sshj.transport.random.JCERandom;
import net.schmizz.sshj.transport.random.SingletonRandomFactory;

/**
 * sshj configuration that replaces the defaults with one shared JCE random source and only the RSA
 * and DSA signature factories.
 */
public final class SshConfig extends DefaultConfig {

    @Override
    public final void initRandomFactory(boolean b) {
        this.setRandomFactory(new SingletonRandomFactory(new JCERandom.Factory()));
    }

    @Override
    public final void initSignatureFactories() {
        this.setSignatureFactories(new SignatureRSA.Factory(), new SignatureDSA.Factory());
    }
}
