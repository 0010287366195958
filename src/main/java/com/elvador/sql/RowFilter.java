package com.elvador.sql;

/**
 * Linhas Filtradas Utilizando Parametros
Com certeza em uma aplicação se faz uso de consultas dinâmicas. Nesse caso, filtrar os pontos de dados buscados das consultas é muito conveniente para gerar informações com determinado critério estabelecido pelo usuário.
Esta classe é uma interface que dá suporte a criação de múltiplas condições para aceitar ou descartar uma linha de dados obtido de uma tabela ou consulta.


Exemplo:

<code><pre>
Query qr = conn.execute( "select crap_id, cnc_id from crapsag", new RowFilter()
{
  public boolean isValid(DataRow row)
  {
     try
     {
        int i = row.getInt(0);

        if ( i % 3 == 0)
           return true;
    }
    catch(Throwable e){}

    return false;
  }
});

System.out.println( "Select * where i=0" );
qr.open();

try
{
  do
  {
     String a = qr.getString( 0 );
     String b = qr.getString( 1 );

     System.out.println( a + " " + b );
  }
  while(qr.next());
}
catch( Exception e ) {}

qr.close();
</pre></code>


 */
public interface RowFilter
{
  /** Verificar se linha ee aceitave

      @param row linha atual
      @return se o ponto de dados eh valido
  */
  public boolean isValid(DataRow row);
}
