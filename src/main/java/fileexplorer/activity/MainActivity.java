package fileexplorer.activity;

public class MainActivity extends BaseActivity<presenter.BasePresenter> {
}
